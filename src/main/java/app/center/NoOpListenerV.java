/*
 * Success callback that ignores the store fragment and does nothing when invoked.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class NoOpListenerV implements SuccessCallback {
    public NoOpListenerV(StoreFragment fragment) {}

    @Override
    public void onSuccess() {}
}
