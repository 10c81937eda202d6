package base.app.callback;

import cn.melmeto.R;
import cn.melmeto.page.Store_Card_Buy_Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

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
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListCardBuyApp", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity.context, json.optString("appId"), false);
                msgApi.registerApp(json.optString("appId"));
                if (msgApi.isWXAppInstalled()) {
                    PayReq request = new PayReq();
                    request.appId = json.optString("appId");
                    request.partnerId = json.optString("partnerId");
                    request.prepayId = json.optString("prepayId");
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = json.optString("nonceStr");
                    request.timeStamp = json.optString("timeStamp");
                    request.sign = json.optString("sign");
                    msgApi.sendReq(request);
                } else {
                    UiHelper.showAlert(activity.context, "请您预先安装微信客户端！", new PayCancelCallback(activity));
                }
            }
        });
    }
}
