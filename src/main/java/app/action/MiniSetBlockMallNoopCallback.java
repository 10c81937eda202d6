/*
 * Success callback with an empty body; the activity passed to the constructor is neither stored
 * nor used.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Mini_Set_Block_Mall_List_Activity;

public class MiniSetBlockMallNoopCallback implements SuccessCallback {
    public MiniSetBlockMallNoopCallback(Mini_Set_Block_Mall_List_Activity _outer) {
        // do nothing
    }

    @Override
    public void onSuccess() {
        // do nothing
    }
}
