/*
 * Runs after the group pictures report a successful upload. Each selected picture is matched by
 * path to its uploaded url, and the submission stops with an alert at the first one still local.
 * Otherwise the urls are joined with "|" and, with the productId and the i_sort view, sent to
 * ListVideoBroadProductAdd.
 */
package app.action;

import android.text.TextUtils;

import app.callback.Uploader;
import app.helper.ViewHelper;
import app.model.PicItem2;
import app.util.UiHelper;
import com.luck.picture.lib.entity.LocalMedia;
import cn.melmeto.R;
import cn.melmeto.page.Video_Broad_Product_Act_Activity;

import java.util.HashMap;
import java.util.Iterator;

/**
 * VideoBroadProductSubmit：视频直播商品提交。
 * 检查分组图片是否都已上传成功后提交直播商品信息。
 */
public class VideoBroadProductSubmit implements Uploader.SuccessCallback {
    public final Video_Broad_Product_Act_Activity activity;

    public VideoBroadProductSubmit(Video_Broad_Product_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String imagePath = "";
        // The outer loop runs until the adapter's pictures are exhausted. Only the else branch
        // below then posts.
        Iterator it = this.activity.pictureAdapter.getData().iterator();
        while (true) {
            if (it.hasNext()) {
                LocalMedia vo = (LocalMedia) it.next();
                String f_path = "";
                Iterator it2 = this.activity.selectedProducts.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        PicItem2 news = (PicItem2) it2.next();
                        // If several products share the path, the last url wins. No match leaves
                        // f_path as "".
                        if (news.path.equals(vo.getPath())) {
                            f_path = news.url;
                        }
                    } else {
                        break;
                    }
                }
                // The first still-local url stops everything, so no request goes out while an
                // upload is unfinished.
                if (Uploader.isLocalPath(f_path)) {
                    UiHelper.showAlert(this.activity.context, "您有上传未成功的图片！", new VideoBroadProductCallback3(this.activity));
                    return;
                } else if (!TextUtils.isEmpty(f_path)) {
                    if (TextUtils.isEmpty(imagePath)) {
                        imagePath = f_path;
                    } else {
                        imagePath = ViewHelper.join(imagePath, "|", f_path);
                    }
                }
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", this.activity.productId);
                // The joined urls travel with the i_sort view through ViewHelper.putFieldAndValue
                // under the keys i_sort and i_sort_pic.
                ViewHelper.putFieldAndValue(this.activity.context, R.id.i_sort, params, "i_sort", "i_sort_pic", imagePath);
                UiHelper.postRequest(this.activity.context, "https://api.service.example/BaseApiUser/ListVideoBroadProductAdd", params, new VideoBroadProductCallback(this.activity));
                return;
            }
        }
    }
}
