/*
 * Confirm callback that submits an open-class application and then starts payment. It reads eight
 * form values from the page and posts them. It then builds a WeChat PayReq from appId, partnerId,
 * prepayId, nonceStr, timeStamp and sign in the reply. If the WeChat app is not installed it shows
 * an alert and sends nothing.
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.Store_Open_Class_Open_Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 提交开课申请，并用返回的参数发起微信支付。
 */
public class StoreOpenClassApplyListener implements SuccessCallback {

    public final Store_Open_Class_Open_Activity activity;

    public StoreOpenClassApplyListener(Store_Open_Class_Open_Activity src) {
        this.activity = src;
    }

    @Override
    public void onSuccess() {


        HashMap<String, String> map = new HashMap<>();
        // The id key takes the text of the i_type field, and i_user_act below takes the text of
        // the i_user_id field; the other keys match their view ids.
        map.put("id", UiHelper.getValueText(activity.context, R.id.i_type));
        map.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
        map.put("i_tel", UiHelper.getValueText(activity.context, R.id.i_tel));
        map.put("i_city", UiHelper.getValueText(activity.context, R.id.i_city));
        map.put("i_sex", UiHelper.getValueText(activity.context, R.id.i_sex));
        map.put("i_birthday", UiHelper.getValueText(activity.context, R.id.i_birthday));
        map.put("i_code", UiHelper.getValueText(activity.context, R.id.i_code));
        map.put("i_user_act", UiHelper.getValueText(activity.context, R.id.i_user_id));
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/store_open_class_apply", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // The API object is created and registered with the appId from this reply, so the
                // pay request always goes out under the app id the server returned.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity.context, json.optString("appId"), false);
                msgApi.registerApp(json.optString("appId"));
                if (msgApi.isWXAppInstalled()) {
                    PayReq request = new PayReq();
                    request.appId = json.optString("appId"); // 微信支付的应用id
                    request.partnerId = json.optString("partnerId"); // 微信支付的商家id
                    request.prepayId = json.optString("prepayId"); // 预支付码
                    // packageValue is a fixed literal; every other field of the request comes from
                    // the reply, and missing fields become empty strings.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = json.optString("nonceStr"); // 随机字符串
                    request.timeStamp = json.optString("timeStamp"); // 时间戳
                    request.sign = json.optString("sign"); // 签名
                    //向微信支付的服务器发送支付请求
                    msgApi.sendReq(request);
                } else {
                    // The alert's callback is empty, so closing it leaves the user on the form
                    // with no payment started.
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
