/*
 * Handles the response to the automatic group setting request. It shows a success toast, and once
 * the toast's callback fires it sets result code 1002 and closes the screen.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Agent_Set_Group_Auto_Activity;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

public class AgentGroupAutoResponse implements JsonCallback {
    public final Agent_Set_Group_Auto_Activity activity;

    public AgentGroupAutoResponse(Agent_Set_Group_Auto_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The Intent is empty, so the caller gets only the result code and no data.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
