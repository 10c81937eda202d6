/*
 * Routes the choice made in the picture action menu. "i_album" saves the QR code. "i_friend" or
 * "i_line" shows a loading indicator and downloads page.qrImagePath into a WxShareImageCallback
 * sized 301 high by 220 wide, which hides that indicator. Any other value is ignored, and a null
 * item throws.
 */
package app.center;

import app.callback.listener.ShareCallback;
import app.util.UiHelper;

// 图片操作选择回调
public class PhotoPickResultCallback implements ShareCallback {
    public final CenterFragment page;

    public PhotoPickResultCallback(CenterFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onSuccess(String item) {
        // 1保存图片
        if (item.equals("i_album")) {
            int DEFAULT_CODE = CenterFragment.DEFAULT_CODE;
            page.saveQrCode();
        }
        // 2分享到微信
        else if (item.equals("i_friend") || item.equals("i_line")) {
            // 加载提示
            UiHelper.showLoading(page.getActivity(), "");
            // 加载图片
            UiHelper.downloadBitmap(page.context, page.qrImagePath, new WxShareImageCallback(page, 301, 220, item));
        }
    }
}
