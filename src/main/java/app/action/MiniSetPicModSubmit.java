/*
 * Called through Uploader.SuccessCallback: it finds the picture chosen in the i_pic field, then
 * either shows an alert about a picture whose upload did not succeed or posts the link, picture
 * url and page id to the backend. The reply goes to MiniSetPicModCallback2.
 */
package app.action;

import java.util.HashMap;

import app.callback.Uploader;
import app.util.UiHelper;

import app.model.PicItem2;

import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Pic_Mod_Activity;

public class MiniSetPicModSubmit implements Uploader.SuccessCallback {
    public final Mini_Set_Pic_Mod_Activity activity;

    public MiniSetPicModSubmit(Mini_Set_Pic_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String localPath;
        localPath = "";
        // The last picList entry whose path equals the i_pic text supplies the url; if none
        // matches, localPath keeps its initial value.
        for (PicItem2 item : activity.picList)
            if (item.path.equals(UiHelper.getValueText(activity.context, R.id.i_pic)))
                localPath = item.url;

        // Uploader.isLocalPath picks the branch: if the matched url still counts as local, only
        // the alert is shown and nothing is posted.
        if (Uploader.isLocalPath(localPath)) {
            UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new MiniSetPicModCallback(activity));
        } else {
            //没有未上传的图片时，上传修改
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("i_link", UiHelper.getValueText(activity.context, R.id.i_link));
            param.put("i_pic", localPath);
            param.put("id", activity.id);
            UiHelper.postRequest(activity.context, "https://api.backend.example/BaseApiUser/SetWXAPPPageBlockPicMod", param, new MiniSetPicModCallback2(activity));
        }
    }
}
