/*
 * Receives a loaded thumbnail bitmap and shares the news page to a WeChat chat as a mini program
 * card. It creates and registers the WeChat API on the activity, hides the loading indicator, and
 * then either alerts that WeChat is missing or builds the card. The card carries a page path with
 * the news id and the current user's id from the BaseUser preferences, a scaled PNG thumbnail, and
 * the news title and intro.
 */
package app.action;

import android.app.Activity;
import android.graphics.Bitmap;

import app.callback.dialog.SuccessCallback;
import app.callback.ImageResultCallback;
import app.util.UiHelper;
import app.helper.ViewHelper;
import cn.melmeto.page.View_News_Url_Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class NewsUrlShareCallback implements ImageResultCallback {
    public final View_News_Url_Activity activity;

    public NewsUrlShareCallback(View_News_Url_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String data, Bitmap bitmap) {
        View_News_Url_Activity a = activity;
        // Created anew on every result, replacing any wxApi the activity already held.
        a.wxApi = WXAPIFactory.createWXAPI(a.context, "YOUR_WECHAT_APP_ID", false);
        a.wxApi.registerApp("YOUR_WECHAT_APP_ID");

        UiHelper.hideLoading(a.activity);

        if (a.wxApi.isWXAppInstalled()) {
            // With WeChat installed but no bitmap, nothing is sent and no message is shown; the
            // loading indicator has already been hidden above.
            if (bitmap == null) {
                return;
            }
            WXMiniProgramObject miniobj = new WXMiniProgramObject();
            miniobj.webpageUrl = "https://www.shop.example";
            miniobj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniobj.userName = "YOUR_MINI_PROGRAM_ID";
            miniobj.path = ViewHelper.newBuilder(
                    "/pages/ViewNewsUrl/ViewNewsUrl?id=")
                    .append(a.newsId)
                    .append("&i_share=1&i_share_id=")
                    .append(a.getSharedPreferences("BaseUser", Activity.MODE_PRIVATE).getString("id", ""))
                    .append("&i_share_type=member")
                    .toString();

            // The thumbnail is always 200 wide. Its height is 200 by default and 111 when the news
            // has exactly one picture, so picCount 1 gives 200x111 and picCount 3 gives 200x200.
            int height = 200;
            if (a.picCount == 1) {
                height = 111;
            }

            WXMediaMessage msg = new WXMediaMessage(miniobj);
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, height, true);
            // The source bitmap is recycled right after scaling, unless scaling returned it as the
            // thumbnail, so only thumb may be used from here on.
            if (thumb != bitmap) bitmap.recycle();

            msg.title = a.newsName;
            msg.description = a.intro;
            msg.thumbData = UiHelper.compressToPng(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The request transaction id is built by ViewHelper from the "miniProgram" prefix.
            req.transaction = ViewHelper.buildTransactionId(new StringBuilder().append("miniProgram"));
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            a.wxApi.sendReq(req);
        } else {
            UiHelper.showAlert(a.context, "请您预先安装微信客户端！", new SuccessCallback() {
                @Override
                public void onSuccess() {
                    // noop
                }
            });
        }
    }
}
