/*
 * Runs after uploads finish on the add-category screen. It looks up the uploaded URL of the
 * picture in the i_pic field and alerts and stops if that URL is still a local path. Otherwise it
 * posts the name, the activity's sortId and the picture URL, with ProductSortAddCallback2 handling
 * the reply.
 */
package app.action;

import android.util.Log;

import app.callback.Uploader;
import app.util.UiHelper;
import app.model.PicItem2;
import cn.melmeto.R;
import cn.melmeto.page.Product_Sort_Add_Activity;

import java.util.HashMap;

public class ProductSortAddSubmit implements Uploader.SuccessCallback {
    private final Product_Sort_Add_Activity activity;

    public ProductSortAddSubmit(Product_Sort_Add_Activity _outer) {
        this.activity = _outer;
    }

    @Override
    public void onSuccess() {
        String picUrl = "";
        // No break is taken, so the last matching entry wins; with no match picUrl stays empty and
        // is sent as is.
        for (PicItem2 pic : activity.pictures) {
            if (pic.path.equals(UiHelper.getValueText(activity.context, R.id.i_pic))) {
                picUrl = pic.url;
            }
        }

        if (Uploader.isLocalPath(picUrl)) {
            UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new ProductSortAddCallback(activity));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
        params.put("i_sort", activity.sortId);
        params.put("i_pic", picUrl);

        // The whole parameter map is written to the error log under tag "p" before each post.
        Log.e("p", params.toString());

        String url = "https://api.shop.example/BaseApiUser/ListProductSortAdd";
        UiHelper.postRequest(activity.context, url, params, new ProductSortAddCallback2(activity));
    }
}
