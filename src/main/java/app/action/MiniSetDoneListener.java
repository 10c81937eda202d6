/*
 * No-op dialog success callback for the mini set screen; its activity argument is ignored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Mini_Set_Activity;

public class MiniSetDoneListener implements SuccessCallback {
    public MiniSetDoneListener(Mini_Set_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
