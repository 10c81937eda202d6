/*
 * Runs after the group picture upload reports success. It finds the uploaded url for the picture
 * chosen in i_pic and stops with an alert if that url is still a local path. Otherwise it posts
 * the group name, sortId and picture url to ListProductSortMod.
 */
package app.action;

import android.util.Log;

import app.callback.Uploader;
import app.model.PicItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Product_Sort_Mod_Activity;

import java.util.HashMap;

/**
 * ProductSortModSubmit2：分组修改上传成功回调。
 * 上传分组图片和名称到服务器更新分类。
 */
public class ProductSortModSubmit2 implements Uploader.SuccessCallback {
    public final Product_Sort_Mod_Activity activity;

    public ProductSortModSubmit2(Product_Sort_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String f_path = "";
        // f_path takes the url of the picture whose path equals the i_pic text. If several match,
        // the last one wins; if none match, it stays "".
        for (PicItem2 vo : this.activity.pictures) {
            if (vo.path.equals(UiHelper.getValueText(this.activity.context, R.id.i_pic))) {
                f_path = vo.url;
            }
        }
        // A local path here means that picture did not finish uploading, so no update is sent.
        if (Uploader.isLocalPath(f_path)) {
            UiHelper.showAlert(this.activity.context, "您有上传未成功的图片！", new ProductSortModCallback(this.activity));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("i_name", UiHelper.getValueText(this.activity.context, R.id.i_name));
        params.put("id", this.activity.sortId);
        params.put("i_pic", f_path);
        Log.e("p", params.toString());
        UiHelper.postRequest(this.activity.context, "https://api.service.example/BaseApiUser/ListProductSortMod", params, new ProductSortModSubmit(this.activity));
    }
}
