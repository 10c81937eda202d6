/*
 * Uses a server reply to launch a WeChat mini program. It builds and registers an API handle and
 * stores it on the fragment. If WeChat is installed, it sends a launch request for the program
 * named by i_code; otherwise it shows an install prompt.
 */
package app.center;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

// 小程序启动
public class WxMiniProgramLaunchCallback implements JsonCallback {
    public final StoreFragment page;

    public WxMiniProgramLaunchCallback(StoreFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        // 初始化微信api
        page.wxApi = WXAPIFactory.createWXAPI(page.Context_This, "YOUR_WECHAT_APP_ID", false);
        // page.wxApi is replaced with a freshly created and registered handle on every response.
        page.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (page.wxApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // optString yields "" when i_code is absent, and the request is still sent.
            req.userName = json.optString("i_code");
            req.path = "";
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
            page.wxApi.sendReq(req);
        } else {
            UiHelper.showAlert(page.Context_This, "请您预先安装微信客户端！", new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        }
    }
}
