/*
 * Success callback that does nothing; the fragment passed to its constructor is ignored.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class NoopCallbackA implements SuccessCallback {
	
	public NoopCallbackA(ClassFragment fragment) {
	}
	
	@Override
	public void onSuccess() {
	}
}
