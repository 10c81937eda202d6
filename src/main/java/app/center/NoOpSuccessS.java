/*
 * Success callback that ignores the class fragment; onSuccess does nothing.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class NoOpSuccessS implements SuccessCallback {
    public NoOpSuccessS(ClassFragment fragment) {}

    @Override
    public void onSuccess() {}
}
