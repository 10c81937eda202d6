package base.app.callback;

import cn.melmeto.R;
import cn.melmeto.page.Store_Money_Add_Activity;

import app.action.WechatOpenClassPay;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import java.util.HashMap;

/**
 * Sends the typed top-up amount and starts WeChat Pay with the returned prepay order; the result
 * comes back as the "gkmsgpay" broadcast the screen listens to.
 */
public class MoneyPayConfirmCallback implements SuccessCallback {
    public final Store_Money_Add_Activity activity;

    public MoneyPayConfirmCallback(Store_Money_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> map = new HashMap<>();
        map.put("i_money", UiHelper.getValueText(activity.context, R.id.i_money));
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/SetServiceMoneyAppBuy", map, WechatOpenClassPay.sendPayReq(activity.context));
    }
}
