/*
 * A SuccessCallback whose onSuccess runs no code. The activity argument is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Set_Me_Activity;

public class StoreSetMeCallback2 implements SuccessCallback {
    public StoreSetMeCallback2(Store_Set_Me_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
