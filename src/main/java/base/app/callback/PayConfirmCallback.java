package base.app.callback;

import cn.melmeto.R;
import cn.melmeto.page.Store_Card_Buy_Activity;

import app.action.WechatOpenClassPay;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import java.util.HashMap;

/**
 * Buys the chosen card type and quantity and starts WeChat Pay with the returned prepay order; the
 * result comes back as the "gkmsgpay" broadcast the screen listens to.
 */
public class PayConfirmCallback implements SuccessCallback {
    public final Store_Card_Buy_Activity activity;

    public PayConfirmCallback(Store_Card_Buy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", activity.cardItems.get(activity.selectedCardIndex).id);
        map.put("i_num", UiHelper.getValueText(activity.context, R.id.i_num));
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListCardBuyApp", map, WechatOpenClassPay.sendPayReq(activity.context));
    }
}
