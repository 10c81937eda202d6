/*
 * When a dialog confirms, posts the withdrawal amount captured at construction to the agent
 * money-out endpoint, then shows a success toast and, once that toast's callback fires, ends the
 * activity with result code 1002 so the launching screen can react.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class AgentMoneyOutCallback2 implements SuccessCallback {
    public final User_Agent_Money_Out_Act_Activity activity;
    public final String money;

    public AgentMoneyOutCallback2(User_Agent_Money_Out_Act_Activity activity, String money) {
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void onSuccess() {
        String savePath = "https://api.service.example/BaseApiUser/agent_money_out_weixin";
        HashMap<String, String> params = new HashMap<>();
        // The amount goes out exactly as the string handed to the constructor, with no parsing or
        // range check here.
        params.put("i_money", money);
        JsonCallback listener = new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                UiHelper.showSuccessToast(activity.context,"提现成功",new SuccessCallback(){
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent();
                        // An empty intent is enough because only the code 1002 tells the caller
                        // that the withdrawal went through.
                        activity.setResult(1002,intent);
                        activity.finish();
                    }
                });
            }
        };
        UiHelper.postRequest(activity.context, savePath,params,listener);
    }
}
