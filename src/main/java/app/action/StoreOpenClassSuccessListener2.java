/*
 * A SuccessCallback whose onSuccess runs no code. Its constructor ignores the activity it is
 * given.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Open_Class_Open_Activity;

public class StoreOpenClassSuccessListener2 implements SuccessCallback {
    public StoreOpenClassSuccessListener2(Store_Open_Class_Open_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
