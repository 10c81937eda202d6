/*
 * Runs once the user confirms cancelling a score order. It posts the order serial together with
 * the text in the cancel reason field. On a JSON response it shows a success toast whose callback
 * sets result code 1002 with an empty Intent and finishes the activity.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Order_Score_View_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ScoreOrderCancelCallback implements SuccessCallback {
    public final Order_Score_View_Activity activity;

    public ScoreOrderCancelCallback(Order_Score_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("i_sn", activity.orderSn);
        // The reason is read when the confirmation fires, not when this callback was created, so
        // any edits made up to that moment are included.
        params.put("i_cancel_reason", UiHelper.getValueText(activity.context, R.id.i_cancel_reason));

        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListScoreOrderAct2To5", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent();
                        activity.setResult(1002, intent);
                        activity.finish();
                    }
                });
            }
        });
    }
}
