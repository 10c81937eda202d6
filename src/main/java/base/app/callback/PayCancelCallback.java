package base.app.callback;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Card_Buy_Activity;

/**
 * Cancel of the card payment confirmation: nothing is paid.
 */
public class PayCancelCallback implements SuccessCallback {

    public PayCancelCallback(Store_Card_Buy_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
