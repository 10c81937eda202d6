package app.center;

import app.callback.Callbacks;

/**
 * Cancel callback with an empty body; the fragment is not kept.
 */
public class NoOpListenerS implements Callbacks.CancelCallback {
    public NoOpListenerS(ClassFragment fragment) {}

    @Override
    public void onSuccess() {}
}
