package app.center;

import app.callback.Callbacks;

/**
 * Cancel callback with an empty body; the fragment is not kept.
 */
public class NoOpListenerV2 implements Callbacks.CancelCallback {
    public NoOpListenerV2(StoreFragment fragment) {}

    @Override
    public void onSuccess() {}
}
