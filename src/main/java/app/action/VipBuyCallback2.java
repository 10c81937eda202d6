/*
 * After confirmation, requests a VIP purchase order for the store at a stored position, then
 * starts WeChat Pay with the payment fields the server returns. If the WeChat app is not
 * installed, an alert asks the user to install it and no payment request is sent.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Store_Set_Vip_Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class VipBuyCallback2 implements SuccessCallback {
    private final Store_Set_Vip_Activity activity;
    private final int position;

    public VipBuyCallback2(Store_Set_Vip_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        // The position is read when the confirmation succeeds, not when the callback is built, so
        // it must still index stores then.
        params.put("id", activity.stores.get(this.position).id);
        UiHelper.postRequest(this.activity.context, "https://api.appdemo.example/BaseApiUser/SetServiceVipBuyApp", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                // The API is created and registered with the appId from the response, so the
                // server's reply decides which app id the payment uses.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity.context, data.optString("appId"), false);
                msgApi.registerApp(data.optString("appId"));
                if (msgApi.isWXAppInstalled()) {
                    PayReq req = new PayReq();
                    req.appId = data.optString("appId");
                    req.partnerId = data.optString("partnerId");
                    req.prepayId = data.optString("prepayId");
                    // packageValue is the fixed "Sign=WXPay" string that a WeChat Pay app request
                    // takes. The other fields are copied unchanged from the response.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = data.optString("nonceStr");
                    req.timeStamp = data.optString("timeStamp");
                    req.sign = data.optString("sign");
                    msgApi.sendReq(req);
                } else {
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
