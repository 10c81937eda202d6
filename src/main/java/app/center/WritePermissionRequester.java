/*
 * Success callback that asks the owning ClassFragment for external-storage write permission, using
 * request code 1008.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class WritePermissionRequester implements SuccessCallback {
	public final ClassFragment owner;

	public WritePermissionRequester(ClassFragment homeFragment) {
		owner = homeFragment;
	}

	@Override
	public void onSuccess() {
		owner.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1008);
	}
}
