/*
 * After the withdrawal request answers, shows an empty-text success toast; when that toast's
 * callback fires, the screen hands back result code 1002 with an empty Intent and closes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Agent_Set_Money_Out_Activity;

import org.json.JSONObject;

public class FinishMoneyOutCallback implements JsonCallback {

    public final Agent_Set_Money_Out_Activity activity;

    public FinishMoneyOutCallback(Agent_Set_Money_Out_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json3) {
        // 完成
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent it = new Intent();
                // Ordering matters: the result must be set while the screen is still running,
                // before finish().
                activity.setResult(1002, it);
                activity.finish();
            }
        });
    }
}
