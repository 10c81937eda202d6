/*
 * A completion callback for the mini settings screen whose onSuccess does nothing.
 */
package app.action;

import cn.melmeto.page.Mini_Set_Activity;

import app.callback.dialog.SuccessCallback;

public class MiniSetDoneCallback implements SuccessCallback {
    public MiniSetDoneCallback(Mini_Set_Activity activity) {}

    @Override
    public void onSuccess() {}
}
