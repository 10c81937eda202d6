/*
 * A success callback for the mini settings screen; its onSuccess does nothing.
 */
package app.action;

import cn.melmeto.page.Mini_Set_Activity;

import app.callback.dialog.SuccessCallback;

public class MiniSetCallback implements SuccessCallback {
    public MiniSetCallback(Mini_Set_Activity activity) {}

    @Override
    public void onSuccess() {}
}
