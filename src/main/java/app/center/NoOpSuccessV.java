package app.center;

import app.callback.Callbacks;

/**
 * Cancel callback with an empty body; the fragment is not kept.
 */
public class NoOpSuccessV implements Callbacks.CancelCallback {
    public NoOpSuccessV(StoreFragment fragment) {}

    @Override
    public void onSuccess() {}
}
