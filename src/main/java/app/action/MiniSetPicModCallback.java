/*
 * SuccessCallback for the picture edit page; the constructor stores nothing and onSuccess does
 * nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Mini_Set_Pic_Mod_Activity;

public class MiniSetPicModCallback implements SuccessCallback {
    public MiniSetPicModCallback(Mini_Set_Pic_Mod_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
