/*
 * Empty success callback; it ignores the CenterFragment passed in and does nothing.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class CancelNoOpListener implements SuccessCallback {
	public CancelNoOpListener(CenterFragment centerFragment) {
	}

	@Override
	public void onSuccess() {
	}
}
