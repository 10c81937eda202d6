package core.base.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

/**
 * OK of the empty-amount alert on the withdrawal screen: nothing more to do, the user corrects the form.
 */
public class MoneyEmptyAlertCallback implements SuccessCallback {
    public MoneyEmptyAlertCallback(User_Agent_Money_Out_Act_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
