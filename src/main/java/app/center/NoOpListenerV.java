package app.center;

import app.callback.Callbacks;

/**
 * Cancel callback with an empty body; the fragment is not kept.
 */
public class NoOpListenerV implements Callbacks.CancelCallback {
    public NoOpListenerV(StoreFragment fragment) {}

    @Override
    public void onSuccess() {}
}
