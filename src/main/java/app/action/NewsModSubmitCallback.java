/*
 * After uploads finish, maps each chosen picture's local path to its uploaded URL and stops with
 * an alert if any of the four pictures still resolves to a local path. Otherwise it builds the
 * content string and posts the edited news item. Pictures are matched by comparing each PicItem2
 * path with the text held in the i_pic, i_pic_1, i_pic_2 and i_pic_3 views, and a field with no
 * match stays empty. The save response goes to NewsModSaveCallback.
 */
package app.action;

import android.text.TextUtils;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.callback.Uploader;
import app.helper.ViewHelper;
import app.model.ContentItem;
import app.model.PicItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.News_Mod_Activity;

import java.util.HashMap;

public class NewsModSubmitCallback implements Uploader.SuccessCallback {
    public final News_Mod_Activity activity;
    @Override
    public void onSuccess() {
        String thbnail = "";
        // If more than one entry carries the same path, the last match supplies the URL.
        for (PicItem2 pi:activity.picList) {
            if (pi.path.equals(UiHelper.getValueText(activity.context,R.id.i_pic))) {
                thbnail = pi.url;
            }
        }
        // The pictures are checked in order and the first one still on a local path ends the
        // submit after the alert, so no request is sent until every picture has resolved.
        if (Uploader.isLocalPath(thbnail)) {
            String hint = "您有上传未成功的图片！";
            SuccessCallback listener = new NewsModCallback(activity);
            UiHelper.showAlert(activity.context, hint, listener);
            return;
        }
        String pic1 = "";
        for (PicItem2 pi:activity.picList) {
            if (pi.path.equals(UiHelper.getValueText(activity.context,R.id.i_pic_1))) {
                pic1 = pi.url;
            }
        }
        if (Uploader.isLocalPath(pic1)) {
            String hint = "您有上传未成功的图片！";
            SuccessCallback listener = new NewsModNoopCallback(activity);
            UiHelper.showAlert(activity.context, hint, listener);
            return;
        }
        String pic2 = "";
        for (PicItem2 pi:activity.picList) {
            if (pi.path.equals(UiHelper.getValueText(activity.context,R.id.i_pic_2))) {
                pic2 = pi.url;
            }
        }
        if (Uploader.isLocalPath(pic2)) {
            String hint = "您有上传未成功的图片！";
            SuccessCallback listener = new NewsModCallback2(activity);
            UiHelper.showAlert(activity.context, hint, listener);
            return;
        }
        String pic3 = "";
        for (PicItem2 pi:activity.picList) {
            if (pi.path.equals(UiHelper.getValueText(activity.context,R.id.i_pic_3))) {
                pic3 = pi.url;
            }
        }
        if (Uploader.isLocalPath(pic3)) {
            String hint = "您有上传未成功的图片！";
            SuccessCallback listener = new NewsModDoneListener(activity);
            UiHelper.showAlert(activity.context, hint, listener);
            return;
        }
        String content = "";
        for (ContentItem ci:activity.contentList) {
            if (!TextUtils.isEmpty(ci.value)) {
                // Items with an empty value are skipped; each kept item adds its type, a bar and
                // its value, and from the second item on the builder starts from the text so far
                // together with the {|} marker.
                content = (TextUtils.isEmpty(content)?new StringBuilder():ViewHelper.newBuilder(content,"{|}")).append(ci.type).append("|").append(ci.value).toString();
            }
        }
        // In multi-picture mode the extra pictures, joined by "|", replace the main one
        if (activity.picNum != 1) {
            String thumbnail = "";
            if (!TextUtils.isEmpty(pic1)) {
                thumbnail = ViewHelper.appendAndBuild(ViewHelper.newBuilder(""),TextUtils.isEmpty("")?"":"|",pic1);
            }
            // Empty pictures are left out and a bar goes in only when text already precedes it, so
            // pic1 a and pic3 c with no pic2 give a|c.
            thbnail = !TextUtils.isEmpty(pic2)?ViewHelper.appendAndBuild(ViewHelper.newBuilder(thumbnail),TextUtils.isEmpty(thumbnail)?"":"|",pic2):thumbnail;
            if (!TextUtils.isEmpty(pic3)) {
                thbnail = ViewHelper.appendAndBuild(ViewHelper.newBuilder(thbnail),!TextUtils.isEmpty(thbnail)?"|":"",pic3);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", activity.newsId);
        // picNum is sent as text, and the branch above depends on whether it equals 1.
        params.put("i_pic_num", String.valueOf(activity.picNum));
        params.put("i_name", UiHelper.getValueText(activity.context,R.id.i_name));
        params.put("i_intr", UiHelper.getValueText(activity.context,R.id.i_intr));
        // Any sort value other than exactly 1 is sent as 2.
        params.put("i_sort", (UiHelper.getValueText(activity.context,R.id.i_sort).equals("1")?"1":"2"));
        ViewHelper.putFieldAndValue(activity.context,R.id.i_url, params,"i_url","i_pic",thbnail);
        params.put("i_content", content);
        params.put("i_page", UiHelper.getValueText(activity.context,R.id.i_page));
        String savePath = "https://api.service.example/BaseApiUser/ListNewsMod";
        JsonCallback callback = new NewsModSaveCallback(activity);
        UiHelper.postRequest(activity.context, savePath, params,callback);
    }

    public NewsModSubmitCallback(News_Mod_Activity activity) {
        this.activity = activity;
    }
}
