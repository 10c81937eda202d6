package app.callback.dialog;

/**
 * Runs when the user answers an alert, confirm or toast (OK, cancel, or the toast closing).
 */
public interface SuccessCallback {
	void onSuccess();
}
