package core.base.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

/**
 * OK of the no-card alert on the withdrawal screen: nothing more to do, the user corrects the form.
 */
public class CardEmptyAlertCallback implements SuccessCallback {
    public CardEmptyAlertCallback(User_Agent_Money_Out_Act_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
