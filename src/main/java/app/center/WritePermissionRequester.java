package app.center;

import app.callback.common.SuccessCallback;

/**
 * On success, passes the write-storage permission with code 1008 to the owning fragment.
 */
public class WritePermissionRequester implements SuccessCallback {
	public final HomeFragment owner;

	public WritePermissionRequester(HomeFragment homeFragment) {
		owner = homeFragment;
	}

	@Override
	public void onSuccess() {
		owner.n0(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1008);
	}
}
