/*
 * On confirmation, asks the fragment to request external-storage write access with code 1002; the
 * answer arrives in the fragment's permission result callback.
 */
package app.center;

import android.Manifest;

import app.callback.dialog.SuccessCallback;

public class StoragePermissionCallback implements SuccessCallback {
	
	public final ClassFragment page;
	
	public StoragePermissionCallback(ClassFragment page) {
		this.page = page;
	}
	
	@Override
	public void onSuccess() {
		this.page.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1002);
	}
	
}
