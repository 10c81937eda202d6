/*
 * Shares a poster bitmap to WeChat once the image result arrives. It hides the loading indicator
 * and checks that WeChat is installed. It then wraps the bitmap with a scaled PNG thumbnail and
 * sends it; without WeChat it shows an install alert instead.
 */
package app.action;

import android.graphics.Bitmap;

import app.callback.ImageResultCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import app.helper.ViewHelper;

import cn.melmeto.page.Poster_Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareCallback implements ImageResultCallback {
    public final Poster_Activity activity;
    public final String target;
    public final int width;
    public final int height;

    public WeChatShareCallback(Poster_Activity activity, int width, int height, String target) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.target = target;
    }

    @Override
    public void onResult(boolean success, String msg, Bitmap bitmap) {
        activity.wxApi = WXAPIFactory.createWXAPI(activity.context, "YOUR_WECHAT_APP_ID", false);
        activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Loading is hidden before any check, so it also goes away on the early return for a null
        // bitmap.
        UiHelper.hideLoading(activity.activity);
        //检测是否安装微信
        if (activity.wxApi.isWXAppInstalled()) {
            if (bitmap == null) {
                return;
            }
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg_ = new WXMediaMessage();
            msg_.mediaObject = imgObj;
            // The thumbnail is 100 wide and width*100/height tall in integer math, so height must
            // be nonzero; for 750×1334 that is 100×56.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, width * 100 / height, true);
            // createScaledBitmap may hand back the source itself, so the source is recycled only
            // when a separate thumbnail exists.
            if (thumbBmp != bitmap) bitmap.recycle();
            msg_.thumbData = UiHelper.compressToPng(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ViewHelper.buildTransactionId(new StringBuilder().append("img"));
            req.message = msg_;
            // Only the exact target "i_friend" sends to a chat session; any other value goes to
            // the timeline.
            if (target.equals("i_friend")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            activity.wxApi.sendReq(req);
        } else {
            UiHelper.showAlert(activity.context, "请您预先安装微信客户端！", new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        }
    }

}
