package app.center;

import app.callback.common.CancelCallback;

/**
 * Cancel callback that does nothing; the fragment argument is not kept.
 */
public class CancelNoOpListener implements CancelCallback {
	public CancelNoOpListener(CenterFragment centerFragment) {
	}

	@Override
	public void onSuccess() {
	}
}
