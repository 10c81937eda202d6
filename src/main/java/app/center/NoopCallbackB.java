package app.center;

import app.callback.DialogCallbacks;

public class NoopCallbackB implements DialogCallbacks.CancelCallback {
	
	public NoopCallbackB(HomeFragment fragment) {
	}
	
	@Override
	public void onSuccess() {
	}
}
