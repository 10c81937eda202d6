/*
 * Confirm callback that asks the hosting activity for WRITE_EXTERNAL_STORAGE with request code
 * 1002, so the outcome arrives at the activity's onRequestPermissionsResult.
 */
package app.center;

import android.Manifest;

import app.callback.dialog.SuccessCallback;

// 写入权限
public class RequestWriteStoragePermission implements SuccessCallback {
    public final CenterFragment page;

    public RequestWriteStoragePermission(CenterFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onSuccess() {
        page.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
    }
}
