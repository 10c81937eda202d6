package base.app.callback;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Card_Buy_Activity;

/**
 * Closes the reminder to accept the user agreement; the form stays as it is.
 */
public class AgreementCallback implements SuccessCallback {

    public AgreementCallback(Store_Card_Buy_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
