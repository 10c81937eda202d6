/*
 * Runs once the uploader reports success and submits the new ad. It maps the picture path shown in
 * the i_pic view to its uploaded URL among the activity's selected ads. If that value is still a
 * local path, it alerts and sends nothing. Otherwise it joins the ids of the checked field items
 * and posts them with the link and picture, and AdAddCallback handles the response.
 */
package app.action;

import android.text.TextUtils;

import app.callback.Uploader;
import app.model.PicItem2;
import app.util.UiHelper;
import app.helper.ViewHelper;

import cn.melmeto.R;
import cn.melmeto.page.Ad_Add_Activity;

import java.util.HashMap;

public class AdAddSubmitCallback implements Uploader.SuccessCallback {
    public final Ad_Add_Activity activity;

    public AdAddSubmitCallback(Ad_Add_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        String i_field = "";
        String i_pic = "";

        // 查找当前所选图片对应的地址
        for (PicItem2 item : activity.selectedAds) {
            // Each selected item whose path equals the i_pic view's text sets i_pic to its url, so
            // the last match wins; with no match, i_pic keeps its empty start value.
            if (item.path.equals(UiHelper.getValueText(activity.context, R.id.i_pic))) {
                i_pic = item.url;
            }
        }

        // 验证是否有上传失败的图片
        if (Uploader.isLocalPath(i_pic)) {
            // AdAddViewCallback is handed to the alert, and no request is sent in this branch.
            UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new AdAddViewCallback(activity));
        } else {
            // 获取所有选中的投放选项ID
            for (int i = 0; i < activity.fieldItems.size(); i++) {
                if (activity.fieldItems.get(i).checked) {
                    // The first checked id is taken as is; each later one goes through
                    // ViewHelper.newBuilder with a comma separator and is appended; with nothing
                    // checked, i_field stays empty.
                    if (TextUtils.isEmpty(i_field)){
                        i_field = activity.fieldItems.get(i).id;
                    }else{
                        i_field = ViewHelper.newBuilder(i_field, ",").append(activity.fieldItems.get(i).id).toString();
                    }

                }
            }

            HashMap<String, String> params = new HashMap<>();
            // ViewHelper gets the i_link view, the keys i_url and i_pic and the resolved picture
            // URL to fill params; i_field is added on its own below.
            ViewHelper.putFieldAndValue(activity.context, R.id.i_link, params, "i_url", "i_pic", i_pic);
            params.put("i_field", i_field);

            UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListAdsAdd", params, new AdAddCallback(activity));
        }
    }
}
