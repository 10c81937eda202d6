package app.action;

import android.content.Context;
import android.text.TextUtils;

import c.f.a.a.f1.a_2;
import cn.melmeto.R;
import cn.melmeto.page.User_Apply_Teacher_Activity;

import app.callback.Uploader;
import app.core.model.UploadPic;
import app.util.UiHelper;

import java.util.HashMap;

/**
 * Runs when uploads finish. It posts the teacher application only if the face image and every
 * photo already have uploaded URLs.
 */
public class TeacherApplySubmit implements Uploader.SuccessCallback {
    public final User_Apply_Teacher_Activity activity;

    public TeacherApplySubmit(User_Apply_Teacher_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String faceUrl = "";
        for (UploadPic picData : activity.imageList) {
            // Maps the face field's local path to its uploaded URL. If several entries match, the
            // last one wins.
            if (picData.localPath.equals(UiHelper.getValueText(activity.pageContext, R.id.i_face))) {
                faceUrl = picData.url;
            }
        }

        // A face URL that is still local means that upload did not finish, so nothing is
        // submitted.
        if (!Uploader.isLocalPath(faceUrl)) {
            String listUrl = "";
            Context context = activity.pageContext;

            for (a_2 media : activity.photoAdapter.getData()) {
                String itemUrl = "";
                for (UploadPic picData : activity.imageList) {
                    // Each photo is matched to its upload entry by local path, and the last match
                    // wins.
                    if (picData.localPath.equals(media.b)) {
                        itemUrl = picData.url;
                    }
                }
                // A single unfinished photo aborts the whole submit and shows an alert.
                if (Uploader.isLocalPath(itemUrl)) {
                    UiHelper.showAlert(context, "您有上传未成功的图片！", new ApplyTeacherSuccessCallback(activity));
                    return;
                }
                // Photos with no matching upload entry are left out of the list.
                if (!TextUtils.isEmpty(itemUrl)) {
                    if (TextUtils.isEmpty(listUrl)) {
                        listUrl = itemUrl;
                    } else {
                        listUrl = c.a.a.a.a_2.d(listUrl, "|", itemUrl);
                    }
                }
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("i_name", UiHelper.getValueText(activity.pageContext, R.id.i_name));
            params.put("i_tel", UiHelper.getValueText(activity.pageContext, R.id.i_tel));
            c.a.a.a.a_2.s(activity.pageContext, R.id.i_birthday, params, "i_birthday", "i_face", faceUrl);
            params.put("i_pic_list", listUrl);
            params.put("i_content", UiHelper.getValueText(activity.pageContext, R.id.i_content));

            UiHelper.postRequest(activity.pageContext, "https://api.shop.example/BaseApiUser/MemberPersonAdd", params, new TeacherApplyCallback(activity));
        } else {
            UiHelper.showAlert(activity.pageContext, "您有上传未成功的图片！", new UserApplyTeacherSuccessListener(activity));
        }
    }
}
