/*
 * Submits the reason typed in the i_reason_6_9 field for the order named by the activity's order
 * serial, posting both to the order action endpoint. When the server answers it shows a success
 * toast, and when the toast completes it returns result 1002 and closes the order view.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Order_Mall_View_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderMallReasonSubmitListener implements SuccessCallback {
    public final Order_Mall_View_Activity activity;

    public OrderMallReasonSubmitListener(Order_Mall_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Order_Mall_View_Activity a = activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("i_sn", a.orderSn);
        params.put("i_reason_6_9", UiHelper.getValueText(a.context, R.id.i_reason_6_9));

        UiHelper.postRequest(a.context, "https://api.shop.example/BaseApiUser/ListProductOrderAct6To9", params,
                new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject json) {
                        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                // This local shadows the a of the enclosing method, but both refer
                                // to the same stored activity.
                                Order_Mall_View_Activity a = activity;

                                Intent intent = new Intent();
                                a.setResult(1002, intent);
                                a.finish();
                            }
                        });
                    }
                }
        );
    }
}
