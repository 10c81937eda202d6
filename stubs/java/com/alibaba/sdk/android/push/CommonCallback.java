/* Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), a library that is not served. */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
