/*
 * Debounced click on a product row that opens that product inside its WeChat mini program, using
 * the item's userName as the mini program id and its id as the product id. Without a mini program
 * id it alerts and stops. Otherwise it creates and registers a WeChat API on the activity. If
 * WeChat is installed it sends a launch request, and if not it alerts.
 */
package app.action;

import android.text.TextUtils;

import app.callback.DebouncedClickListener;
import app.model.ProductItem2;
import app.util.UiHelper;
import app.helper.ViewHelper;

import cn.melmeto.page.Product_Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLaunchTask extends DebouncedClickListener {
    public final Product_Activity.ProductAdapter holder;
    public final ProductItem2 miniProgram;

    public MiniProgramLaunchTask(Product_Activity.ProductAdapter holder, ProductItem2 miniProgram) {
        this.holder = holder;
        this.miniProgram = miniProgram;
    }

    @Override
    public void onDebouncedClick() {
        Product_Activity activity = holder.activity;
        ProductItem2 miniProgram = this.miniProgram;

        String id = miniProgram.userName;  // 小程序的原始ID
        String path = miniProgram.id;  // 商品ID

        // 检查小程序原始ID是否已配置
        if (TextUtils.isEmpty(id)) {
            // Returning here skips creating the API, so activity.wxApi keeps whatever it held
            // before.
            UiHelper.showAlert(activity.context, "请先创建提交微信小程序！", new ProductCallback(activity));
            return;
        }

        // 初始化微信API
        activity.wxApi = WXAPIFactory.createWXAPI(activity.context, "YOUR_WECHAT_APP_ID", false);
        activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // 判断是否安装微信
        if (activity.wxApi.isWXAppInstalled()) {
            // 构建跳转请求
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id;
            // The product id is appended to the mall page query, so id 42 gives
            // /pages/1_MallView/1_MallView?id=42.
            req.path = ViewHelper.concat("/pages/1_MallView/1_MallView?id=", path);   // 拉起的小程序页面路径，字符串类型
            // In the open SDK, 0 is the release type, and the test and preview types are 1 and 2.
            req.miniprogramType = 0; // 可选打开 开发版，体验版和正式版
            activity.wxApi.sendReq(req);
        } else {
            // 提示安装微信
            UiHelper.showAlert(activity.context, "请您预先安装微信客户端！", new ProductCallback2(activity));
        }
    }
}
