/*
 * Confirm callback that asks the hosting activity for READ_EXTERNAL_STORAGE with request code
 * 1006, so the outcome arrives at the activity's onRequestPermissionsResult.
 */
package app.center;

import android.Manifest;

import app.callback.dialog.SuccessCallback;

// 读取权限
public class RequestReadStoragePermission implements SuccessCallback {
    public final CenterFragment page;

    public RequestReadStoragePermission(CenterFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onSuccess() {
        page.activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1006);
    }
}
