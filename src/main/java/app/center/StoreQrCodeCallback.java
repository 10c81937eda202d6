/*
 * Handles the QR code reply. It ends the refresh layout's refresh when one exists, saves i_pic
 * into page.qrImagePath, and previews it at 220 by 381 with the same save and share choices that
 * PhotoPickResultCallback offers.
 */
package app.center;

import app.callback.listener.ShareCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

// 二维码图片请求回调
public class StoreQrCodeCallback implements JsonCallback {
    public final CenterFragment page;

    public StoreQrCodeCallback(CenterFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (page.refreshLayout != null) {
            page.refreshLayout.finishRefresh(true);
        }
        // optString gives "" when i_pic is missing; the share branch below reads page.qrImagePath
        // again when a choice is made.
        page.qrImagePath = json.optString("i_pic");
        UiHelper.showPicPreview(page.getActivity(), page.qrImagePath, 220, 381, new ShareCallback() {
            @Override
            public void onSuccess(String str2) {
                // 1保存图片
                if (str2.equals("i_album")) {
                    int DEFAULT_CODE = CenterFragment.DEFAULT_CODE;
                    page.saveQrCode();
                }
                // 2分享到微信
                else if (str2.equals("i_friend") || str2.equals("i_line")) {
                    UiHelper.showLoading(page.getActivity(), "");
                    // Height 381 over width 220 makes WxShareImageCallback build a 100 by 173
                    // thumbnail.
                    UiHelper.downloadBitmap(page.context, page.qrImagePath, new WxShareImageCallback(page, 381, 220, str2));
                }
            }
        });
    }
}
