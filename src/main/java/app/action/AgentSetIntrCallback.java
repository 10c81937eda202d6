/*
 * Handles the server's answer to saving the intro text with a success toast. Only after the toast
 * reports success does it return result code 1002 with an empty intent and close the activity.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Agent_Set_Intr_Activity;

import org.json.JSONObject;

/**
 * 说明 返回
 */
public class AgentSetIntrCallback implements JsonCallback {
    public final Agent_Set_Intr_Activity activity;

    public AgentSetIntrCallback(Agent_Set_Intr_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The result has to be set before finish() for the calling activity to receive it.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
