/*
 * Confirm callback that starts a top-up payment. It posts the i_money field's text to the buy
 * endpoint and builds a WeChat PayReq from the appId, partnerId, prepayId, nonceStr, timeStamp and
 * sign in the reply. If the WeChat app is missing it shows an alert instead of sending anything.
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.User_Agent_Money_Add_Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 提交充值金额，并用返回的参数发起微信支付。
 */
public class UserAgentMoneyPayListener implements SuccessCallback {

    public final User_Agent_Money_Add_Activity activity;

    public UserAgentMoneyPayListener(User_Agent_Money_Add_Activity src) {
        this.activity = src;
    }

    @Override
    public void onSuccess() {

        HashMap<String, String> map = new HashMap<>();
        // The amount is sent as the raw text of the i_money view, exactly as typed, with no
        // conversion.
        map.put("i_money", UiHelper.getValueText(activity.context, R.id.i_money));

        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/SetServiceMoneyAppBuy", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // The API object is created and registered with the appId from this reply, so
                // payment uses the app id the server returned.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity.context, json.optString("appId"), false);
                msgApi.registerApp(json.optString("appId"));
                if (msgApi.isWXAppInstalled()) {
                    PayReq request = new PayReq();
                    request.appId = json.optString("appId"); // 微信支付的应用id
                    request.partnerId = json.optString("partnerId"); // 微信支付的商家id
                    request.prepayId = json.optString("prepayId"); // 预支付码
                    // packageValue is a fixed literal; all other fields come from the reply, and
                    // any missing one becomes an empty string.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = json.optString("nonceStr"); // 随机字符串
                    request.timeStamp = json.optString("timeStamp"); // 时间戳
                    request.sign = json.optString("sign"); // 签名
                    //向微信支付的服务器发送支付请求
                    msgApi.sendReq(request);
                } else {
                    // The alert's callback is empty, so closing it leaves the user on the top-up
                    // page with no payment started.
                    UiHelper.showAlert(activity.context, "请您预先安装微信客户端！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {

                        }
                    });
                }


            }
        });
    }
}
