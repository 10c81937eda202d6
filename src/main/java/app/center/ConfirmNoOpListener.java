/*
 * Empty success callback; the CenterFragment argument is not kept, and invoking it does nothing.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class ConfirmNoOpListener implements SuccessCallback {
	public ConfirmNoOpListener(CenterFragment centerFragment) {
	}

	@Override
	public void onSuccess() {
	}
}
