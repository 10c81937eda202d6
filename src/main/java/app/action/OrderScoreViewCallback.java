/*
 * Submits the shipping details of a score order after confirmation. It first syncs the activity's
 * items with the pictures now in the adapter and uploads the items. It then collects the uploaded
 * urls in adapter order and posts them with the express company, the express number and an
 * optional remark. The submission stops with an alert if any picture still has a local path.
 */
package app.action;

import android.text.TextUtils;

import app.callback.Uploader;
import app.callback.dialog.SuccessCallback;
import app.model.PicItem2;
import app.helper.ViewHelper;
import app.util.UiHelper;

import com.luck.picture.lib.entity.LocalMedia;

import cn.melmeto.R;
import cn.melmeto.page.Order_Score_View_Activity;

import java.util.HashMap;
import java.util.List;

public class OrderScoreViewCallback implements SuccessCallback {

    public final Order_Score_View_Activity activity;

    public OrderScoreViewCallback(Order_Score_View_Activity activity) {
        this.activity = activity;
    }
    @Override public void onSuccess() {
        List<LocalMedia> tempItems = activity.picAdapter.getData();
        // 添加本地新增的项
        for (LocalMedia localMedia : tempItems) {
            boolean found = false;
            for (PicItem2 picItem2 : activity.items) {
                if (picItem2.path.equals(localMedia.getPath())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                PicItem2 picItem2 = new PicItem2(localMedia.getPath(), localMedia.getPath(), "750", "0", "0", "0");
                activity.items.add(picItem2);
            }
        }
        // 删除本地删除的项
        for (int ee = 0; ee < activity.items.size(); ee++) {
            boolean found = false;
            for (LocalMedia localMedia : tempItems) {
                if (activity.items.get(ee).path.equals(localMedia.getPath())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                activity.items.remove(ee);
                ee--;
            }
        }
        // The sync runs before the upload, so the upload sees the adapter's current set of
        // pictures.
        new Uploader().uploadImages(activity.context, activity.items, new Uploader.SuccessCallback() {
            @Override public void onSuccess() {
                String files = "";
                List<LocalMedia> tempItems = activity.picAdapter.getData();
                for (LocalMedia localMedia : tempItems) {
                    String path = "";
                    // There is no break here, so if several items share the path, the url of the
                    // last one wins.
                    for (PicItem2 picItem2 : activity.items) {
                        if (picItem2.path.equals(localMedia.getPath())) {
                            path = picItem2.url;
                        }
                    }
                    // A url that is still a local path means that picture's upload did not
                    // succeed, and the whole submit is abandoned.
                    if (Uploader.isLocalPath(path)) {
                        UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new OrderScoreCloseCallback(activity));
                        return ;
                    } else if (!TextUtils.isEmpty(path)) {
                        // Urls are collected in adapter order and separated by "|". Empty paths
                        // are skipped.
                        if (TextUtils.isEmpty(files)) {
                            files = path;
                        } else {
                            files = ViewHelper.join(files, "|", path);
                        }
                    }
                }
                HashMap<String, String> post = new HashMap<>();
                post.put("i_sn", activity.orderSn);
                post.put("i_Express_Company", UiHelper.getValueText(activity.context, R.id.i_Express_Company));
                post.put("i_Express_Sn", UiHelper.getValueText(activity.context, R.id.i_Express_Sn));
                String remark = "";
                // The remark is sent only when the remark switch value is "1"; otherwise an empty
                // string is posted.
                if (UiHelper.getValueText(activity.context, R.id.i_Express_Remark_open).equals("1")) {
                    remark = UiHelper.getValueText(activity.context, R.id.i_Express_Remark);
                }
                post.put("i_Express_Remark", remark);
                post.put("i_file", files);
                UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListScoreOrderAct2To3",
                        post, new OrderScoreViewDone(activity));
            }
        });
    }
}
