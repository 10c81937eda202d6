/*
 * Success callback that ignores its fragment argument and does nothing when invoked.
 */
package app.center;

import app.callback.dialog.SuccessCallback;

public class NoOpListenerA implements SuccessCallback {
    public NoOpListenerA(CenterFragment fragment) {}

    @Override
    public void onSuccess() {}
}
