/*
 * A callback for the class view screen whose onSuccess does nothing.
 */
package app.action;

import cn.melmeto.page.View_Class_Activity;

import app.callback.dialog.SuccessCallback;

public class ViewClassActCallback implements SuccessCallback {
    public ViewClassActCallback(View_Class_Activity activity) {}

    @Override
    public void onSuccess() {}
}
