/* Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), a library that is not served. */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public final class PushServiceFactory {
    private static CloudPushService service;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        if (service == null) service = new CloudPushService();
    }

    /** The service made by init(). */
    public static CloudPushService getCloudPushService() {
        return service;
    }
}
