/*
 * Success callback that discards its store fragment and has an empty onSuccess.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class NoOpListenerV3 implements SuccessCallback {
    public NoOpListenerV3(StoreFragment fragment) {}

    @Override
    public void onSuccess() {}
}
