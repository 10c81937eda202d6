package app.center;

import app.callback.DialogCallbacks;

public class NoopCallbackC implements DialogCallbacks.SuccessCallback {
	
	public NoopCallbackC(HomeFragment fragment) {
	}
	
	@Override
	public void onSuccess() {
	}
}
