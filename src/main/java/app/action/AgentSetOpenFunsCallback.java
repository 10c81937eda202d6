/*
 * After the request succeeds, shows a success toast. When the toast completes, it returns result
 * code 1002 with an empty intent and closes the settings screen.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Agent_Set_Open_Funs_Activity;

import org.json.JSONObject;

public class AgentSetOpenFunsCallback implements JsonCallback {

    public final Agent_Set_Open_Funs_Activity activity;

    public AgentSetOpenFunsCallback(Agent_Set_Open_Funs_Activity activity) {
        this.activity = activity;
    }
    @Override public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override public void onSuccess() {
                Intent intent = new Intent();
                // setResult runs before finish so that the caller receives the code.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
