package base.app.callback;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Money_Add_Activity;

/**
 * Cancel of the top-up confirmation: the form stays as it is.
 */
public class MoneyPayCancelCallback implements SuccessCallback {

    public MoneyPayCancelCallback(Store_Money_Add_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
