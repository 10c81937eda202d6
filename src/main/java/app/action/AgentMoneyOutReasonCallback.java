/*
 * Handles a successful save reply by showing a success toast with an empty message; once the
 * toast's callback fires, it returns result code 1002 to the calling screen and closes this one.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Agent_Money_Out_Reason_Activity;

import org.json.JSONObject;

public class AgentMoneyOutReasonCallback implements JsonCallback {
    public final Agent_Money_Out_Reason_Activity page;

    public AgentMoneyOutReasonCallback(Agent_Money_Out_Reason_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        UiHelper.showSuccessToast(page.context, "", new SuccessCallback() {

            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The Intent carries no extras, so the caller learns only the code 1002.
                page.setResult(1002, intent);
                page.finish();
            }
        });
    }
}
