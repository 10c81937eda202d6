/*
 * After a successful exchange, shows a "兑换成功" toast and then, from its callback, reloads prices
 * and clears the three code input fields.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.User_Vip_Activity;

import org.json.JSONObject;

public class VipExchangeCallback implements JsonCallback {
    private final User_Vip_Activity activity;

    public VipExchangeCallback(User_Vip_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "兑换成功", new SuccessCallback() {
            @Override
            public void onSuccess() {
                activity.loadPrices(null);
                // Each code field is rebound as a number input with empty values, after
                // loadPrices(null) has been started.
                UiHelper.bindInputItem(activity.context, R.id.i_code_1, "number", "", "", "");
                UiHelper.bindInputItem(activity.context, R.id.i_code_2, "number", "", "", "");
                UiHelper.bindInputItem(activity.context, R.id.i_code_3, "number", "", "", "");
            }
        });
    }
}
