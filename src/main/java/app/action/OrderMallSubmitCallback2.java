/*
 * Runs after the user confirms an order step. It sends the order number and the return address
 * typed into the form. On a response it shows a success toast, then sets result code 1002 and
 * closes the order view.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.R;
import cn.melmeto.page.Order_Mall_View_Activity;

import java.util.HashMap;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

public class OrderMallSubmitCallback2 implements SuccessCallback {

    public final Order_Mall_View_Activity activity;
    public OrderMallSubmitCallback2(Order_Mall_View_Activity activity) { this.activity = activity; }

    @Override
    public void onSuccess() {
        HashMap<String, String> param3 = new HashMap<String, String>();
        param3.put("i_sn", activity.orderSn);
        // The address is read from the input view at the moment of confirmation, so the text in
        // the field right then is what gets sent.
        param3.put("i_return_address", UiHelper.getValueText(activity.context, R.id.i_return_address));

        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListProductOrderAct6To7", param3, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // Closing waits for the toast's callback, so the user sees the toast before the
                // screen goes away.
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
