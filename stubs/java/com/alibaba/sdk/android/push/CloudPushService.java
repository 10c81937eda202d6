/*
 * Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), a library that is not served.
 * There is no push server: register() gives this install a device id, kept in the app's
 * preferences, and reports it at once. Pushes reach the app as broadcasts to its MessageReceiver.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    public void register(Context context, CommonCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("cloud_push_service", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).apply();
        }
        callback.onSuccess(deviceId);
    }

    /** The id given by register(), or null before it. */
    public String getDeviceId() {
        return deviceId;
    }
}
