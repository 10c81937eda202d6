package base.ui.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Money_Out_Activity;

/**
 * Cancel of the withdrawal confirmation: nothing is sent.
 */
public class WithdrawCancelCallback implements SuccessCallback {

    public WithdrawCancelCallback(Store_Money_Out_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
