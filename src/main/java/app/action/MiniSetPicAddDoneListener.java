/*
 * No-op success callback used to close the failed-upload alert; the activity argument is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Mini_Set_Pic_Add_Activity;

public class MiniSetPicAddDoneListener implements SuccessCallback {
    public MiniSetPicAddDoneListener(Mini_Set_Pic_Add_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
