/*
 * Success callback that ignores the page passed to its constructor and does nothing when called.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Mini_Set_Pic_Activity;

/**
 * 空回调，不做任何处理。
 */
public class MiniSetPicListener implements SuccessCallback {

    public MiniSetPicListener(Mini_Set_Pic_Activity activity) {

    }

    @Override
    public void onSuccess() {


    }
}
