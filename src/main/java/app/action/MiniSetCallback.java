package app.action;

import cn.melmeto.page.Mini_Set_Activity;

import app.callback.dialog.CancelCallback;

/**
 * Implements CancelCallback, yet its only method is onSuccess, which does nothing.
 */
public class MiniSetCallback implements CancelCallback {
    public MiniSetCallback(Mini_Set_Activity activity) {}

    @Override
    public void onSuccess() {}
}
