/*
 * Submits the teacher application once image uploads finish. Through activity.imageList it maps
 * the face photo and each gallery photo from its local path to its uploaded URL. If any of those
 * still has a local path, it shows an upload-failed alert and stops. Otherwise it posts name,
 * phone, birthday, face URL, pipe-joined gallery URLs and content, and TeacherApplyCallback
 * handles the reply.
 */
package app.action;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import cn.melmeto.R;
import cn.melmeto.page.User_Apply_Teacher_Activity;

import app.callback.Uploader;
import app.model.PicItem2;
import app.util.UiHelper;

import java.util.HashMap;
import app.helper.ViewHelper;

public class TeacherApplySubmit implements Uploader.SuccessCallback {
    public final User_Apply_Teacher_Activity activity;

    public TeacherApplySubmit(User_Apply_Teacher_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String faceUrl = "";
        // The i_face field holds the chosen photo's local path; the loop keeps the URL of the last
        // matching entry and stays empty when none matches.
        for (PicItem2 picData : activity.imageList) {
            if (picData.path.equals(UiHelper.getValueText(activity.pageContext, R.id.i_face))) {
                faceUrl = picData.url;
            }
        }

        if (!Uploader.isLocalPath(faceUrl)) {
            String listUrl = "";
            Context context = activity.pageContext;

            // Gallery URLs are joined in adapter order and a photo with no matching entry adds
            // nothing, so URLs a, empty, b give a|b.
            for (LocalMedia media : activity.photoAdapter.getData()) {
                String itemUrl = "";
                for (PicItem2 picData : activity.imageList) {
                    if (picData.path.equals(media.getPath())) {
                        itemUrl = picData.url;
                    }
                }
                if (Uploader.isLocalPath(itemUrl)) {
                    // A single local-path URL aborts the whole submit, so no partial gallery is
                    // posted.
                    UiHelper.showAlert(context, "您有上传未成功的图片！", new ApplyTeacherSuccessCallback(activity));
                    return;
                }
                if (!TextUtils.isEmpty(itemUrl)) {
                    if (TextUtils.isEmpty(listUrl)) {
                        listUrl = itemUrl;
                    } else {
                        listUrl = ViewHelper.join(listUrl, "|", itemUrl);
                    }
                }
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("i_name", UiHelper.getValueText(activity.pageContext, R.id.i_name));
            params.put("i_tel", UiHelper.getValueText(activity.pageContext, R.id.i_tel));
            ViewHelper.putFieldAndValue(activity.pageContext, R.id.i_birthday, params, "i_birthday", "i_face", faceUrl);
            params.put("i_pic_list", listUrl);
            params.put("i_content", UiHelper.getValueText(activity.pageContext, R.id.i_content));

            UiHelper.postRequest(activity.pageContext, "https://api.shop.example/BaseApiUser/MemberPersonAdd", params, new TeacherApplyCallback(activity));
        } else {
            UiHelper.showAlert(activity.pageContext, "您有上传未成功的图片！", new UserApplyTeacherSuccessListener(activity));
        }
    }
}
