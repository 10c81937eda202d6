/*
 * Handles the confirm of the complete-service dialog. It sends the order number and the optional
 * completion remark to the order's done step. ApplyModCallback handles the reply.
 */
package app.base.page;

import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import base.app.handler.ApplyModCallback;

import cn.melmeto.R;
import cn.melmeto.page.Order_Service_View_Activity;

import java.util.HashMap;

/**
 * Marks the service done; the remark goes only when its switch is on.
 */
public class CompleteServiceConfirm implements SuccessCallback {
    public final Order_Service_View_Activity activity;

    public CompleteServiceConfirm(Order_Service_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> input = new HashMap<>();
        input.put("i_sn", activity.orderSn);
        // An empty string is sent unless the switch row reads exactly "1", so the key is present
        // even when the remark is off.
        input.put("i_remark_complete", UiHelper.getValueText(activity.context, R.id.i_remark_complete_open).equals("1")
                ? UiHelper.getValueText(activity.context, R.id.i_remark_complete) : "");
        UiHelper.postRequest(activity.context, "https://api.service-app.example/BaseApiUser/ListServiceOrderAct3To4", input, new ApplyModCallback(activity));
    }
}
