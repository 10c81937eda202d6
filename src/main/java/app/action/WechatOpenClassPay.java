/*
 * Starts WeChat payment for an open-class order: once the user confirms, it posts the order id to
 * the pay endpoint, and the handler built by sendPayReq turns the returned fields into a PayReq
 * for the WeChat client. sendPayReq is static and depends only on the Context it captures.
 */
package app.action;

import android.content.Context;

import cn.melmeto.page.Store_Open_Class_Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.base.model.OrderItem2;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class WechatOpenClassPay implements SuccessCallback {
    public final Store_Open_Class_Activity activity;
    public final OrderItem2 order;

    public WechatOpenClassPay(Store_Open_Class_Activity activity, OrderItem2 order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", order.id);
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/store_open_class_pay", params, sendPayReq(activity.context));
    }

    /** Hands the signed fields of a pay response to the WeChat client, or says that WeChat is missing. */
    public static JsonCallback sendPayReq(final Context context) {
        return new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // The API handle is created and registered with the appId taken from this reply,
                // so the app id comes from the server each time.
                IWXAPI api = WXAPIFactory.createWXAPI(context, json.optString("appId"), false);
                api.registerApp(json.optString("appId"));
                if (api.isWXAppInstalled()) {
                    PayReq request = new PayReq();
                    request.appId = json.optString("appId");
                    request.partnerId = json.optString("partnerId");
                    request.prepayId = json.optString("prepayId");
                    // packageValue is the fixed value the SDK expects for app payment; the other
                    // fields are copied unchanged from the reply, with an absent key becoming an
                    // empty string, because the server-computed sign covers these values.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = json.optString("nonceStr");
                    request.timeStamp = json.optString("timeStamp");
                    request.sign = json.optString("sign");
                    api.sendReq(request);
                } else {
                    UiHelper.showAlert(context, "请您预先安装微信客户端！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // Do nothing
                        }
                    });
                }
            }
        };
    }
}
