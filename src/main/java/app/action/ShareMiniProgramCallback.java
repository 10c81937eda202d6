/*
 * Runs when the share image has finished loading and shares the news item to a WeChat chat as a
 * mini program card. A failed download hides the loading indicator and shows a retry alert.
 * Otherwise it creates and registers the WeChat API on the activity and hides the loading
 * indicator. If WeChat is installed, it builds the card with title, intro and a scaled PNG
 * thumbnail and sends it; if not, it shows an alert asking the user to install WeChat.
 */
package app.action;

import android.graphics.Bitmap;

import cn.melmeto.page.View_News_Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.ImageResultCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import app.helper.ViewHelper;

public class ShareMiniProgramCallback implements ImageResultCallback {
    public final View_News_Activity activity;

    public ShareMiniProgramCallback(View_News_Activity activity) { this.activity = activity; }

    @Override
    public void onResult(boolean isSuccess, String url, Bitmap bmp) {
        // The early return keeps the code from using a bitmap that failed to load.
        if (!isSuccess) {
            UiHelper.hideLoading(activity.activity);
            UiHelper.showAlert(activity.context, "分享图片下载失败，请重试！", new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
            return;
        }

        // The API object is stored on the activity and replaced on every share.
        activity.wxApi = WXAPIFactory.createWXAPI(activity.context, "YOUR_WECHAT_APP_ID", false);
        activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        UiHelper.hideLoading(activity.activity);

        boolean isAppInstalled = activity.wxApi.isWXAppInstalled();
        if (isAppInstalled) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = "https://www.shop.example"; // Low-priority version webpage URL
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // Mini program type
            miniProgram.userName = "YOUR_MINI_PROGRAM_ID"; // Original Mini program ID
            // The path carries the news id, a share flag, the sharer's id from the BaseUser
            // preferences (empty if none is saved) and the share type member.
            miniProgram.path = "/pages/ViewNews/ViewNews?id=" + activity.id + "&i_share=1&i_share_id=" + activity.getSharedPreferences("BaseUser", 0).getString("id", "") + "&i_share_type=member"; // Pass parameters.

            int intHeight = 200;
            // A single picture gets a 200x111 thumbnail; any other count keeps 200x200.
            if (activity.picCount == 1) { intHeight = 111; }

            WXMediaMessage message = new WXMediaMessage(miniProgram);
            // The source bitmap is recycled right after scaling, unless scaling returned it as the thumbnail.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 200, intHeight, true); if (thumb != bmp) { bmp.recycle(); }
            message.title = activity.newsName; // Title
            message.description = activity.newsIntro; // Description
            message.thumbData = UiHelper.compressToPng(thumb, true); // Cover image
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ViewHelper.buildTransactionId(new StringBuilder().append("miniProgram"));
            req.message = message;
            // WXSceneSession sends the card to a chat rather than to moments or favorites.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            activity.wxApi.sendReq(req); // Send the request

        } else {
            UiHelper.showAlert(activity.context, "请您预先安装微信客户端！", new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        }
    }
}
