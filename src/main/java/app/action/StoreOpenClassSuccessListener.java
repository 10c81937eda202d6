/*
 * A SuccessCallback whose constructor ignores the given Store_Open_Class_Activity and whose
 * onSuccess does nothing at all.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Open_Class_Activity;

public class StoreOpenClassSuccessListener implements SuccessCallback {
    public StoreOpenClassSuccessListener(Store_Open_Class_Activity page) {
    }

    @Override
    public void onSuccess() {
    }
}
