package app.action;

import app.callback.dialog.CancelCallback;

import cn.melmeto.page.Mini_Set_Pic_Activity;

/**
 * 空回调，不做任何处理。
 */
public class MiniSetPicListener implements CancelCallback {

    /**
     * The activity argument is not stored, and onSuccess does nothing.
     */
    public MiniSetPicListener(Mini_Set_Pic_Activity activity) {

    }

    @Override
    public void onSuccess() {


    }
}
