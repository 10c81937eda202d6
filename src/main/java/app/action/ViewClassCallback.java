/*
 * A success callback for the class view screen whose constructor and onSuccess are both empty.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.View_Class_Activity;

public class ViewClassCallback implements SuccessCallback {
    public ViewClassCallback(View_Class_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
