/*
 * Success callback that ignores its fragment argument; onSuccess does nothing at all.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class NoOpListenerA2 implements SuccessCallback {
    public NoOpListenerA2(CenterFragment fragment) {}

    @Override
    public void onSuccess() {}
}
