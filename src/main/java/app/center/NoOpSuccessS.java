package app.center;

import app.callback.Callbacks;

/**
 * Success callback with an empty body; the fragment is not kept.
 */
public class NoOpSuccessS implements Callbacks.SuccessCallback {
    public NoOpSuccessS(ClassFragment fragment) {}

    @Override
    public void onSuccess() {}
}
