/*
 * Receives a rendered product image and shares it through the WeChat SDK. It creates and registers
 * a fresh API handle on the activity and hides the loading indicator. On success it wraps the
 * bitmap in an image message with a scaled PNG thumbnail and sends it either to a chat or to the
 * timeline, depending on scene. If the WeChat client is not installed it shows an alert asking the
 * user to install it.
 */
package app.action;

import android.graphics.Bitmap;

import cn.melmeto.page.Product_Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.dialog.SuccessCallback;
import app.callback.ImageResultCallback;
import app.util.UiHelper;
import app.helper.ViewHelper;

public class ProductShareToWechat implements ImageResultCallback {
    public final Product_Activity activity;
    /**
     * height and width are the proportions used to size the thumbnail; width is a divisor, so it
     * must not be zero.
     */
    public final int height;
    public final int width;
    public final String scene;

    public ProductShareToWechat(Product_Activity activity, int height, int width, String scene) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.scene = scene;
    }

    @Override
    public void onResult(boolean success, String localPath, Bitmap bitmap) {
        activity.wxApi = WXAPIFactory.createWXAPI(activity.context, "YOUR_WECHAT_APP_ID", false);
        activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The loading indicator is dismissed before the success check, so it closes on a failed
        // render as well.
        UiHelper.hideLoading(activity.activity);
        if (!success) {
            return;
        }
        if (activity.wxApi.isWXAppInstalled()) {
            WXImageObject imgObj = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The thumbnail is 100 px wide and its height follows the given proportions with
            // integer division: height 1334 and width 750 give 133400 / 750 = 177.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, (height * 100) / width, true);
            // The full bitmap is recycled only after the thumbnail has been scaled from it, and only
            // when scaling did not return it as the thumbnail.
            if (thumbBmp != bitmap) bitmap.recycle();
            msg.thumbData = UiHelper.compressToPng(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ViewHelper.buildTransactionId(new StringBuilder().append("img"));
            req.message = msg;
            // Only the exact string i_friend sends to a chat session; every other value, including
            // another letter case, posts to the timeline.
            if (scene.equals("i_friend")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            activity.wxApi.sendReq(req);
        } else {
            UiHelper.showAlert(activity.context, "请您预先安装微信客户端！", new SuccessCallback() {
                @Override
                public void onSuccess() {
                    // Do nothing
                }
            });
        }
    }
}
