/*
 * A no-op success callback for the store data screen; the activity argument is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Data_Activity;

public class StoreDataEmptyCallback implements SuccessCallback {

    public StoreDataEmptyCallback(Store_Data_Activity activity) { }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
