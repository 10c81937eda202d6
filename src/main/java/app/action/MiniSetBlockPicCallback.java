/*
 * SuccessCallback for the block picture page; its constructor keeps no reference and onSuccess
 * takes no action.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Mini_Set_Block_Pic_0_Activity;

public class MiniSetBlockPicCallback implements SuccessCallback {
    public MiniSetBlockPicCallback(Mini_Set_Block_Pic_0_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
