/*
 * Runs after the profile picture upload finishes: it finds the uploaded URL for the path shown in
 * i_pic, stops with an alert if that URL is still judged local, and otherwise posts the name field
 * and picture URL, leaving the reply to StoreSetMeResponse.
 */
package app.action;

import app.callback.Uploader;
import app.helper.ViewHelper;
import app.model.PicItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Me_Activity;

import java.util.HashMap;

public class StoreSetMeSubmit implements Uploader.SuccessCallback {
    private final Store_Set_Me_Activity activity;

    public StoreSetMeSubmit(Store_Set_Me_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String picValue = "";
        for (PicItem2 pictureItem : activity.pictures) {
            // The loop does not stop at a match, so the last entry with that path wins; with no
            // match picValue stays empty.
            if (pictureItem.path.equals(UiHelper.getValueText(activity.context,R.id.i_pic))) {
                picValue = pictureItem.url;
            }
        }
        if (Uploader.isLocalPath(picValue)) {
            UiHelper.showAlert(activity.context, "您有上传未成功的图片！",new StoreSetMeCallback2(activity));
            return;
        }
        HashMap<String, String> input2 = new HashMap<>();
        ViewHelper.putFieldAndValue(activity.context, R.id.i_name, input2, "i_name", "i_face", picValue);
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/MemberSetUser", input2, new StoreSetMeResponse(activity));
    }
}
