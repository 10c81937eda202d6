/*
 * Success callback that ignores the class fragment and performs no action.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class NoOpListenerS implements SuccessCallback {
    public NoOpListenerS(ClassFragment fragment) {}

    @Override
    public void onSuccess() {}
}
