/*
 * Runs after uploads finish for User_Teacher_Set_Activity and then submits the teacher profile. It
 * finds the picture whose path equals the i_pic field and takes its url. If that url is still a
 * local path, it shows an alert and does not post. Otherwise it posts i_name, i_tel, the intro and
 * the face url to TeacherSetMe, and TeacherSetSubmit handles the reply.
 */
package app.action;

import cn.melmeto.R;
import app.callback.Uploader;
import app.util.UiHelper;
import app.model.PicItem2;
import app.helper.ViewHelper;
import cn.melmeto.page.User_Teacher_Set_Activity;

import java.util.HashMap;

public class TeacherSetSaveListener implements Uploader.SuccessCallback {
    public final User_Teacher_Set_Activity activity;

    public TeacherSetSaveListener(User_Teacher_Set_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String i_pic_path = "";
        // If several pictures match, the last one wins; if none match, the url stays an empty
        // string.
        for (PicItem2 item : activity.pictures) {
            if (item.path.equals(UiHelper.getValueText(activity.context, R.id.i_pic))) {
                i_pic_path = item.url;
            }
        }
        if (Uploader.isLocalPath(i_pic_path)) {
            UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new TeacherSetEmptyCallback(activity));
        } else {
            HashMap<String, String> params0 = new HashMap<>();
            params0.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
            params0.put("i_tel", UiHelper.getValueText(activity.context, R.id.i_tel));
            ViewHelper.putFieldAndValue(activity.context, R.id.i_intr, params0, "i_intr", "i_face", i_pic_path);
            UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/TeacherSetMe", params0, new TeacherSetSubmit(activity));
        }
    }
}
