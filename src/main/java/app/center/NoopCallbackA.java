package app.center;

import app.callback.DialogCallbacks;

public class NoopCallbackA implements DialogCallbacks.CancelCallback {
	
	public NoopCallbackA(HomeFragment fragment) {
	}
	
	@Override
	public void onSuccess() {
	}
}
