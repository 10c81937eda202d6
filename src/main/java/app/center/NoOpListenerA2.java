package app.center;

import app.callback.Callbacks;

/**
 * Cancel callback with an empty body; the fragment is not kept.
 */
public class NoOpListenerA2 implements Callbacks.CancelCallback {
    public NoOpListenerA2(CenterFragment fragment) {}

    @Override
    public void onSuccess() {}
}
