package app.center;

import app.callback.Callbacks;

/**
 * Cancel callback with an empty body; the fragment is not kept.
 */
public class NoOpListenerA implements Callbacks.CancelCallback {
    public NoOpListenerA(CenterFragment fragment) {}

    @Override
    public void onSuccess() {}
}
