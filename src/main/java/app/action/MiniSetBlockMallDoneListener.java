/*
 * Dialog success callback that does nothing; the activity passed to the constructor is not stored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Mini_Set_Block_Mall_List_Select_Activity;

public class MiniSetBlockMallDoneListener implements SuccessCallback {
    public MiniSetBlockMallDoneListener(Mini_Set_Block_Mall_List_Select_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
