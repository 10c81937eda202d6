/*
 * Success callback that ignores the store fragment; invoking onSuccess has no effect.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class NoOpSuccessV implements SuccessCallback {
    public NoOpSuccessV(StoreFragment fragment) {}

    @Override
    public void onSuccess() {}
}
