/*
 * On a server response, shows a success toast; once the toast's callback fires, it returns a
 * result to the calling screen and closes the group-name screen.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Agent_Set_Group_Name_Activity;

import org.json.JSONObject;

public class AgentSetGroupNameCallback implements JsonCallback {
    private final Agent_Set_Group_Name_Activity activity;

    public AgentSetGroupNameCallback(Agent_Set_Group_Name_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        UiHelper.showSuccessToast(this.activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // 1002 is the result code the caller receives. The intent carries no extras, so
                // the caller gets only the code.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
