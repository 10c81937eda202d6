/*
 * Handles the reply to the group permission save: a success toast is shown first, and only when
 * the toast's callback fires does the page return result code 1002 and close.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Agent_Set_Group_Per_Activity;

import org.json.JSONObject;

public class AgentSetGroupSubmit implements JsonCallback {
    public final Agent_Set_Group_Per_Activity activity;

    public AgentSetGroupSubmit(Agent_Set_Group_Per_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The intent carries no extras, so the caller learns of the save from the result
                // code alone.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
