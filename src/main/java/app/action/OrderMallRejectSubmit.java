/*
 * Runs as a SuccessCallback on the mall order page. It posts the order sn and the text of the
 * i_reason_8_9 field to the backend. After the reply, a success toast is shown, and then the page
 * returns result code 1002 and closes.
 */
package app.action;

import android.content.Intent;

import java.util.HashMap;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderMallRejectSubmit implements SuccessCallback {
    public final Order_Mall_View_Activity activity;

    public OrderMallRejectSubmit(Order_Mall_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("i_sn", activity.orderSn);
        param.put("i_reason_8_9", UiHelper.getValueText(activity.context, R.id.i_reason_8_9));
        UiHelper.postRequest(activity.context, "https://api.backend.example/BaseApiUser/ListProductOrderAct8To9", param, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                // The page closes only from inside the toast's callback, so the toast is shown
                // before the caller receives result code 1002.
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
