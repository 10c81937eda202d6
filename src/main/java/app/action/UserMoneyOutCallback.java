/*
 * A no-op SuccessCallback; the activity passed in is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

/**
 * UserMoneyOutCallback：User_Agent_Money_Out_Act_Activity 的 SuccessCallback。
 * 空实现。
 */
public class UserMoneyOutCallback implements SuccessCallback {
    public UserMoneyOutCallback(User_Agent_Money_Out_Act_Activity activity) { }

    @Override
    public void onSuccess() { }
}
