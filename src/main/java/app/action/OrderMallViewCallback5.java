/*
 * Once a dialog confirms, posts the current order's serial number to the order action endpoint,
 * then, when the success toast's callback fires, returns result code 1002 and closes the order
 * view.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Order_Mall_View_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderMallViewCallback5 implements SuccessCallback {
    public final Order_Mall_View_Activity activity;
    @Override
    public void onSuccess() {
        String savePath = "https://api.service.example/BaseApiUser/ListProductOrderAct8To10";
        HashMap<String, String> params = new HashMap<>();
        // orderSn is read when the dialog confirms, not when this callback is built.
        params.put("i_sn", activity.orderSn);
        JsonCallback listener = new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                // The toast text is empty; the follow-up callback is what closes the screen.
                UiHelper.showSuccessToast(activity.context,"",new SuccessCallback(){
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent();
                        activity.setResult(1002,intent);
                        activity.finish();
                    }
                });
            }
        };
        UiHelper.postRequest(activity.context, savePath,params,listener);
    }

    public OrderMallViewCallback5(Order_Mall_View_Activity activity) {
        this.activity = activity;
    }
}
