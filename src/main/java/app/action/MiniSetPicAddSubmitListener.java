/*
 * After uploads finish, submits a picture block. It looks up the uploaded URL for the picture
 * currently in the i_pic field and stops with an alert if that picture is still local. Otherwise
 * it posts the link field, the picture URL and the block id to the add endpoint, and
 * MiniSetPicAddCallback handles the reply.
 */
package app.action;

import app.callback.Uploader;
import app.util.UiHelper;
import app.helper.ViewHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Pic_Add_Activity;
import app.model.PicItem2;

import java.util.HashMap;

public class MiniSetPicAddSubmitListener implements Uploader.SuccessCallback {
    public final Mini_Set_Pic_Add_Activity activity;

    public MiniSetPicAddSubmitListener(Mini_Set_Pic_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Mini_Set_Pic_Add_Activity a = activity;
        String path;

        // If several picture entries share the chosen path, the last one's URL is used.
        path = "";
        for (PicItem2 item : a.picItems) {
            if (item.path.equals(UiHelper.getValueText(a.context, R.id.i_pic))) {
                path = item.url;
            }
        }

        if (Uploader.isLocalPath(path)) {
            UiHelper.showAlert(a.context, "您有上传未成功的图片！", new MiniSetPicAddDoneListener(a));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        ViewHelper.putFieldAndValue(a.context, R.id.i_link, params, "i_link", "i_pic", path);
        params.put("i_block", a.block);

        UiHelper.postRequest(a.context, "https://api.shop.example/BaseApiUser/SetWXAPPPageBlockPicAdd", params, new MiniSetPicAddCallback(activity));
    }
}
