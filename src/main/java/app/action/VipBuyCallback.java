/*
 * Buys a VIP plan in two steps. When a confirmation succeeds, it collects the selected price id
 * and the form fields and posts them as a purchase request. The nested response handler uses the
 * returned payment fields to build a WeChat Pay request and sends it, or shows an alert if WeChat
 * is missing.
 */
package app.action;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.User_Vip_Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class VipBuyCallback implements SuccessCallback {
    public final User_Vip_Activity activity;

    public VipBuyCallback(User_Vip_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        // selectedIndex must point into priceList, because the plan id is read from that entry
        // when the request is built.
        params.put("id", this.activity.priceList.get(this.activity.selectedIndex).id);
        // Each form value is read from its view by id at the moment of sending, so later edits on
        // the page are not included.
        params.put("i_name", UiHelper.getValueText(this.activity.context, R.id.i_name));
        params.put("i_tel", UiHelper.getValueText(this.activity.context, R.id.i_tel));
        params.put("i_city", UiHelper.getValueText(this.activity.context, R.id.i_city));
        params.put("i_sex", UiHelper.getValueText(this.activity.context, R.id.i_sex));
        params.put("i_birthday", UiHelper.getValueText(this.activity.context, R.id.i_birthday));
        params.put("i_code", UiHelper.getValueText(this.activity.context, R.id.i_code));

        UiHelper.postRequest(this.activity.context, "https://api.app.example/BaseApiUser/Member_Buy_Class_App", params, new VipBuyCallback2());
    }

    private class VipBuyCallback2 implements JsonCallback {
        VipBuyCallback2() {
        }

        @Override
        public void onResponse(JSONObject json) {
            // The API is created and registered with the appId returned by the server, not with
            // one fixed in the app.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(activity.context, json.optString("appId"), false);
            wxapi.registerApp(json.optString("appId"));
            // The payment request is sent only when the WeChat client is installed; otherwise the
            // alert below is shown and nothing is sent.
            if (wxapi.isWXAppInstalled()) {
                PayReq req = new PayReq();
                req.appId = json.optString("appId");
                req.partnerId = json.optString("partnerId");
                req.prepayId = json.optString("prepayId");
                // The WeChat Pay SDK expects the fixed package value "Sign=WXPay" for app
                // payments. The other fields are copied from the response as strings.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = json.optString("nonceStr");
                req.timeStamp = json.optString("timeStamp");
                req.sign = json.optString("sign");
                wxapi.sendReq(req);
            } else {
                UiHelper.showAlert(activity.context, "请您预先安装微信客户端！", new InstallAlertCallback());
            }
        }

        /**
         * The alert's callback does nothing, so the user stays on the VIP page.
         */
        private class InstallAlertCallback implements SuccessCallback {
            InstallAlertCallback() {
            }

            @Override
            public void onSuccess() {
            }
        }
    }
}
