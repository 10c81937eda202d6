/*
 * Handles the reply to a product picture request by storing the returned picture path on the
 * activity and showing a preview with share options. The nested handler then either saves the
 * image or downloads it and passes it to ProductShareToWechat.
 */
package app.action;

import app.callback.JsonCallback;
import app.callback.listener.ShareCallback;
import app.util.UiHelper;
import cn.melmeto.page.Product_Activity;

import org.json.JSONObject;

public class ProductPicCallback implements JsonCallback {
    public final Product_Activity activity;

    public ProductPicCallback(Product_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The path is kept on the activity because saveImage and the download below both read it
        // from there.
        activity.imagePath = json.optString("i_pic");
        UiHelper.showPicPreview(activity.activity, activity.imagePath, 220, 381, new ProductCallback3());
    }

    private class ProductCallback3 implements ShareCallback {
        ProductCallback3() {
        }

        @Override
        public void onSuccess(String getValue) {
            // "i_album" saves the image, "i_friend" or "i_line" start a download for sharing, and
            // any other choice is ignored.
            if (getValue.equals("i_album")) {
                activity.saveImage();
            } else if (getValue.equals("i_friend")
                    || getValue.equals("i_line")) {
                // A loading indicator is shown before the asynchronous download starts.
                UiHelper.showLoading(activity.activity, "");
                UiHelper.downloadBitmap(activity.context, activity.imagePath, new ProductShareToWechat(activity, 381, 220, getValue));
            }
        }
    }
}
