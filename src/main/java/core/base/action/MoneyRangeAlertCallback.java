package core.base.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

/**
 * OK of the out-of-range alert on the withdrawal screen: nothing more to do, the user corrects the form.
 */
public class MoneyRangeAlertCallback implements SuccessCallback {
    public MoneyRangeAlertCallback(User_Agent_Money_Out_Act_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
