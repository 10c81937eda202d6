/*
 * Handles a debounced click on a store product by launching its WeChat mini program page. If the
 * store has no mini program user name, it shows an alert and stops. Otherwise it creates and
 * registers a WeChat API object on the activity. If WeChat is installed it sends a launch request
 * for the product page, and if not it shows an alert.
 */
package app.action;

import android.text.TextUtils;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import app.model.ProductItem2;
import app.helper.ViewHelper;
import cn.melmeto.page.Store_Data_Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class StoreMiniProgramTask extends DebouncedClickListener {
    public final Store_Data_Activity.ProductAdapter owner;
    public final ProductItem2 item;

    public StoreMiniProgramTask(Store_Data_Activity.ProductAdapter owner, ProductItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        String username = item.userName;
        String data = item.id;

        // An empty or null user name returns here, before any WeChat API object is created.
        if (TextUtils.isEmpty(username)) {
            UiHelper.showAlert(owner.activity.context, "请先创建提交微信小程序！", new StoreDataEmptyListener(owner.activity));
            return;
        }

        // The API object is created and registered again on every click, and the activity's wxApi
        // field is replaced each time.
        owner.activity.wxApi = WXAPIFactory.createWXAPI(owner.activity.context, "YOUR_WECHAT_APP_ID", false);
        owner.activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (owner.activity.wxApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username;
            // The product id is appended to the page path, so an id of "42" gives
            // "/pages/1_MallView/1_MallView?id=42".
            req.path = ViewHelper.concat("/pages/1_MallView/1_MallView?id=", data);
            // This requests the released build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            owner.activity.wxApi.sendReq(req);
        } else {
            UiHelper.showAlert(owner.activity.context, "请您预先安装微信客户端！", new StoreDataEmptyCallback(owner.activity));
        }
    }
}
