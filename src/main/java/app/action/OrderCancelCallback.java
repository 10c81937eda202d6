/*
 * Cancels a mall order when onSuccess runs: it posts the order sn and the reason typed in
 * i_cancel_reason, then shows a success toast whose callback sets result 1002 and finishes the
 * order view.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Order_Mall_View_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderCancelCallback implements SuccessCallback {
    public final Order_Mall_View_Activity activity;

    @Override
    public void onSuccess() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("i_sn", activity.orderSn);
        // The reason is read when onSuccess runs, so whatever the field holds at that moment is
        // sent.
        dataMap.put("i_cancel_reason", UiHelper.getValueText(activity.context, R.id.i_cancel_reason));
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListProductOrderAct2To5", dataMap, new JsonCallback() {
            @Override
            public void onResponse(JSONObject res) {
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent();
                        // Result 1002 with an empty intent is the only signal returned to the
                        // caller; no order data is passed back.
                        activity.setResult(1002, intent);
                        activity.finish();
                    }
                });
            }
        });
    }

    public OrderCancelCallback(Order_Mall_View_Activity activity) {
        this.activity = activity;
    }
}
