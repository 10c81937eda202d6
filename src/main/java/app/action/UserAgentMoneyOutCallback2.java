/*
 * Runs after the user confirms a withdrawal. It posts the amount and the selected card id to the
 * withdraw-to-card endpoint. On a response it sets result code 1002 and closes the screen.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

import java.util.HashMap;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

public class UserAgentMoneyOutCallback2 implements SuccessCallback {
    public final User_Agent_Money_Out_Act_Activity activity;
    public final String money;

    public UserAgentMoneyOutCallback2(User_Agent_Money_Out_Act_Activity activity, String money) {
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> param2 = new HashMap<String, String>();
        param2.put("i_money", money);
        // The card id is read from the activity at confirmation time, while the amount was fixed
        // when this callback was built.
        param2.put("i_card", activity.selectedCardId);
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/AgentMoneyOutCard", param2, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // No success toast is shown here, so the screen closes as soon as the response
                // arrives.
                Intent intent = new Intent();
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
