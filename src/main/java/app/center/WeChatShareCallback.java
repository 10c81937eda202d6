/*
 * Shares a rendered bitmap to WeChat once it is ready. The API object is recreated and registered
 * on the store fragment, and loading is hidden. If WeChat is installed, the image is sent with a
 * thumbnail to a chat or to the timeline; otherwise an alert is shown.
 */
package app.center;

import android.graphics.Bitmap;
import android.util.Log;

import app.callback.dialog.SuccessCallback;
import app.callback.ImageResultCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareCallback implements ImageResultCallback {
	
	public final StoreFragment page;
	/**
	 * Source dimensions, used only for the thumbnail's aspect ratio; width must not be zero.
	 */
	public final int height;
	public final int width;
	public final String shareScene;
	
	public WeChatShareCallback(StoreFragment page, int height, int width, String shareScene) {
		this.page = page;
		this.height = height;
		this.width = width;
		this.shareScene = shareScene;
	}
	
	@Override
	public void onResult(boolean success, String message, Bitmap image) {
		this.page.wxApi = WXAPIFactory.createWXAPI(this.page.Context_This, "YOUR_WECHAT_APP_ID", false);  // 初始化微信API
		this.page.wxApi.registerApp("YOUR_WECHAT_APP_ID");  // 将应用的appId注册到微信
		UiHelper.hideLoading(this.page.getActivity());
		if (this.page.wxApi.isWXAppInstalled()) {
			// A null image ends the call silently, after loading was already hidden.
			if (image == null) {
				return;
			}
			WXImageObject imgObj = new WXImageObject(image);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// The thumbnail is 100 wide: height 1600 and width 800 give 100*1600/800 = 200. The
			// multiplication comes before the integer division so that ratios below one keep their
			// precision.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(image, 100, 100 * this.height / this.width, true);
			// createScaledBitmap can return its input when the sizes match, so the source is
			// recycled only when a new bitmap came back.
			if (thumbBmp != image) image.recycle();
			msg.thumbData = UiHelper.compressToPng(thumbBmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ViewHelper.buildTransactionId(new StringBuilder().append("img"));
			req.message = msg;
			// Any scene other than "i_friend" goes to the timeline.
			if (this.shareScene.equals("i_friend")) {
				Log.e("i_friend", "i_friend");
				Log.e("i_friend", "i_friend" + thumbBmp.toString());
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				Log.e("i_line", "i_line");
				Log.e("i_line", "i_line" + thumbBmp.toString());
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			this.page.wxApi.sendReq(req);
		} else {
			UiHelper.showAlert(this.page.Context_This, "请您预先安装微信客户端！", new SuccessCallback() {
				@Override
				public void onSuccess() {
				}
			});
		}
	}
	
}
