/*
 * Called through Uploader.SuccessCallback: it finds the picture chosen in the i_pic field, then
 * either shows an alert about a picture whose upload did not succeed or posts the block's link,
 * picture url, id and type to the backend. The reply goes to MiniSetBlockPicCallback2.
 */
package app.action;

import java.util.HashMap;

import app.callback.Uploader;
import app.util.UiHelper;

import app.model.PicItem2;

import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Block_Pic_0_Activity;

public class MiniSetBlockPicSubmit implements Uploader.SuccessCallback {
    public final Mini_Set_Block_Pic_0_Activity activity;

    public MiniSetBlockPicSubmit(Mini_Set_Block_Pic_0_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String localPath;
        localPath = "";
        // The picList entry whose path equals the i_pic text supplies the url; with several
        // matches the last one wins, and with none localPath keeps its initial value.
        for (PicItem2 item : activity.picList)
            if (item.path.equals(UiHelper.getValueText(activity.context, R.id.i_pic)))
                localPath = item.url;

        if (Uploader.isLocalPath(localPath)) {
            UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new MiniSetBlockPicCallback(activity));
        } else {
            //没有未上传的图片时，上传修改
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("i_link", UiHelper.getValueText(activity.context, R.id.i_link));
            param.put("i_pic", localPath);
            param.put("id", activity.blockId);
            param.put("i_block", activity.blockType);
            UiHelper.postRequest(activity.context, "https://api.backend.example/BaseApiUser/SetWXAPPPageBlockPicOneAct", param, new MiniSetBlockPicCallback2(activity));
        }
    }
}
