package app.center;

import android.Manifest;

import app.callback.DialogCallbacks;

public class StoragePermissionCallback implements DialogCallbacks.SuccessCallback {
	
	public final HomeFragment page;
	
	public StoragePermissionCallback(HomeFragment page) {
		this.page = page;
	}
	
	@Override
	public void onSuccess() {
		this.page.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1002);
	}
	
}
