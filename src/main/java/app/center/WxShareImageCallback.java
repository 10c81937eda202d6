/*
 * Receives the downloaded QR bitmap and shares it to WeChat. It creates an API handle on the
 * fragment and hides the loading indicator. If WeChat is installed and the bitmap is not null, it
 * wraps the image in a message with a scaled PNG thumbnail and sends it to a chat or the timeline.
 * Without WeChat it shows an install prompt.
 */
package app.center;

import android.graphics.Bitmap;

import app.callback.dialog.SuccessCallback;
import app.callback.ImageResultCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// 图片加载回调
public class WxShareImageCallback implements ImageResultCallback {
    public final CenterFragment page;
    /**
     * Height and width matter only as a ratio for sizing the thumbnail, and width must be non-zero
     * or the division below throws.
     */
    public final int targetHeight;
    public final int targetWidth;
    public final String shareTarget;

    public WxShareImageCallback(CenterFragment fragment, int height, int width, String target) {
        this.page = fragment;
        this.targetHeight = height;
        this.targetWidth = width;
        this.shareTarget = target;
    }

    @Override
    public void onResult(boolean success, String message, Bitmap image) {
        // 初始化微信api
        page.wxApi = WXAPIFactory.createWXAPI(page.context, "YOUR_WECHAT_APP_ID", false);
        page.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 关闭加载提示
        UiHelper.hideLoading(page.getActivity());
        // 分享消息
        if (page.wxApi.isWXAppInstalled()) {
            // A null bitmap returns silently after the loading indicator is already hidden; the
            // success and message arguments are never consulted.
            if (image == null) {
                return;
            }
            // 图片对象
            WXImageObject imageObj = new WXImageObject(image);
            // 消息对象
            WXMediaMessage imageMessage = new WXMediaMessage();
            // 媒体对象
            imageMessage.mediaObject = imageObj;
            // 计算尺寸
            int targetThumbW = 100;
            // Integer division truncates, so 381 by 220 gives 38100 / 220 = 173 and 301 by 220
            // gives 136. createScaledBitmap may return the source when sizes match, so the
            // original is recycled only when a separate thumbnail exists.
            int targetThumbH = targetHeight * targetThumbW / targetWidth;
            // 准备缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(image, targetThumbW, targetThumbH, true);
            // 回收资源
            if (thumbBmp != image) image.recycle();
            // 缩略图赋值
            imageMessage.thumbData = UiHelper.compressToPng(thumbBmp, true);
            // 发送请求
            SendMessageToWX.Req sendMessageRequest = new SendMessageToWX.Req();
            sendMessageRequest.transaction = ViewHelper.buildTransactionId(new StringBuilder().append("img"));
            sendMessageRequest.message = imageMessage;
            // Only "i_friend" goes to a chat session; "i_line" and any other value post to the
            // timeline.
            if (shareTarget.equals("i_friend")) {
                sendMessageRequest.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                sendMessageRequest.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            page.wxApi.sendReq(sendMessageRequest);
        } else {
            UiHelper.showAlert(page.context, "请您预先安装微信客户端！", new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        }
    }
}
