/*
 * A SuccessCallback whose constructor ignores the given Set_Money_Activity and whose onSuccess
 * does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Set_Money_Activity;

public class SetMoneySuccessListener implements SuccessCallback {
    public SetMoneySuccessListener(Set_Money_Activity page) {
    }

    @Override
    public void onSuccess() {
    }
}
