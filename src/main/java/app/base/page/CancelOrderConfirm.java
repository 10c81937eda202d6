/*
 * Handles the confirm of the cancel dialog on the service order page. It sends the order number
 * and the typed reason to the order's cancel step. ApplyModCallback handles the reply.
 */
package app.base.page;

import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import base.app.handler.ApplyModCallback;

import cn.melmeto.R;
import cn.melmeto.page.Order_Service_View_Activity;

import java.util.HashMap;

/**
 * Cancels the service order with the typed reason (no refund is made here).
 */
public class CancelOrderConfirm implements SuccessCallback {
    public final Order_Service_View_Activity activity;

    public CancelOrderConfirm(Order_Service_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> input = new HashMap<>();
        input.put("i_sn", activity.orderSn);
        // The reason is read from its row as it stands; an empty row is sent as whatever
        // getValueText returns, with no check here.
        input.put("i_cancel_reason", UiHelper.getValueText(activity.context, R.id.i_cancel_reason));
        UiHelper.postRequest(activity.context, "https://api.service-app.example/BaseApiUser/ListServiceOrderAct2To6", input, new ApplyModCallback(activity));
    }
}
