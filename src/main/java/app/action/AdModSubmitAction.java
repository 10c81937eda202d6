/*
 * Runs after uploads finish and submits the edited ad. It resolves the picture shown at i_pic to
 * its uploaded url and stops with an alert if that url is still a local path. It then joins the
 * codes of checked fields with commas and posts id, link, fields and picture to the ad-modify
 * endpoint, with AdModFinishHandler handling the reply.
 */
package app.action;

import android.text.TextUtils;

import app.callback.Uploader;
import app.model.PicItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Ad_Mod_Activity;

import java.util.HashMap;

public class AdModSubmitAction implements Uploader.SuccessCallback {
    public final Ad_Mod_Activity activity;

    public AdModSubmitAction(Ad_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String pathUrl = "";
        String fieldCodes = "";
        // The displayed picture is matched by path against selectedAds. If several match, the last
        // one's url is used, and with no match pathUrl stays empty.
        for (PicItem2 picItem2 : this.activity.selectedAds) {
            if (picItem2.path.equals(UiHelper.getValueText(this.activity.context, R.id.i_pic))) {
                pathUrl = picItem2.url;
            }
        }
        if (Uploader.isLocalPath(pathUrl)) {
            UiHelper.showAlert(this.activity.context, "您有上传未成功的图片！", new NoopAdModCallback(this.activity));
            return;
        }
        // Builds a comma list in list order; for example, checked codes a and c give a,c, and
        // nothing checked gives an empty string.
        for (int i = 0; i < this.activity.fieldItems.size(); i++) {
            if (this.activity.fieldItems.get(i).checked) {
                if (TextUtils.isEmpty(fieldCodes)) {
                    fieldCodes = this.activity.fieldItems.get(i).code;
                } else {
                    fieldCodes = new StringBuilder(fieldCodes).append(",").append(this.activity.fieldItems.get(i).code).toString();
                }
            }
        }
        HashMap<String, String> map = new HashMap<>();
        // i_url is whatever value is currently bound to the link row.
        map.put("i_url", UiHelper.getValueText(this.activity.context, R.id.i_link));
        map.put("id", this.activity.adId);
        map.put("i_field", fieldCodes);
        map.put("i_pic", pathUrl);
        UiHelper.postRequest(this.activity.context, "https://api.service.example/BaseApiUser/ListAdsMod", map, new AdModFinishHandler(this.activity));
    }
}
