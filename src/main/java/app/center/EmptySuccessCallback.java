package app.center;

import app.callback.dialog.SuccessCallback;

/**
 * Does nothing on success. The fragment argument is not kept.
 */
public class EmptySuccessCallback implements SuccessCallback {
    @Override
    public void onSuccess() { }

    public EmptySuccessCallback(CenterFragment centerFragment) {
    }
}
