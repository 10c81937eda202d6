/*
 * A success callback for the class view screen; its onSuccess does nothing.
 */
package app.action;

import cn.melmeto.page.View_Class_Activity;

import app.callback.dialog.SuccessCallback;

public class ViewClassActSuccessCallback implements SuccessCallback {
    public ViewClassActSuccessCallback(View_Class_Activity activity) {}

    @Override
    public void onSuccess() {}
}
