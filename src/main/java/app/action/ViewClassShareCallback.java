/*
 * Receives a rendered image and shares it through the WeChat open SDK. It creates and registers
 * the API client on the activity and hides the loading indicator. Then it either builds an image
 * message with a PNG thumbnail and sends it to a chat or the timeline, or, when WeChat is missing,
 * shows an alert.
 */
package app.action;

import android.graphics.Bitmap;

import app.callback.dialog.SuccessCallback;
import app.callback.ImageResultCallback;
import app.util.UiHelper;
import cn.melmeto.page.View_Class_Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ViewClassShareCallback implements ImageResultCallback {
    public final View_Class_Activity activity;
    public final int imageWidth;
    public final int imageHeight;
    public final String scene;

    public ViewClassShareCallback(View_Class_Activity activity, int imageWidth, int imageHeight, String scene) {
        this.activity = activity;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.scene = scene;
    }

    @Override
    public void onResult(boolean success, String path, Bitmap bitmap) {
        // The client is recreated and registered on every result, replacing any earlier one held
        // by the activity.
        activity.wxApi = WXAPIFactory.createWXAPI(activity.context, "YOUR_WECHAT_APP_ID", false);
        activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Loading is hidden before any early return, so a null bitmap still clears the indicator.
        UiHelper.hideLoading(activity.activity);
        if (activity.wxApi.isWXAppInstalled()) {
            if (bitmap == null) {
                return;
            }
            WXMediaMessage msg = new WXMediaMessage();
            WXImageObject wxImageObject = new WXImageObject(bitmap);
            msg.mediaObject = wxImageObject;
            int thumbHeight = 100;
            // Keeps the image's aspect ratio against a height of 100; a 600 by 900 image gives
            // 600*100/900 = 66 by integer division, and imageHeight must not be 0.
            int thumbWidth = imageWidth * thumbHeight / imageHeight;

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbHeight, thumbWidth, true);
            // The source bitmap is recycled here unless scaling returned it as the thumbnail.
            if (thumbBmp != bitmap) bitmap.recycle();
            // The thumbnail is encoded to PNG bytes, which become the message's preview data.
            msg.thumbData = UiHelper.compressToPng(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = View_Class_Activity.buildTransaction(activity, "img");
            req.message = msg;
            // Only the exact value i_friend targets a chat session; any other scene goes to the
            // timeline.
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

                }
            });
        }
    }
}
