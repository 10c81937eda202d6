/*
 * Submits a new score entry in stages. First it uploads the chosen video. On the main thread it
 * then stores the returned url and maps each selected picture to its uploaded url. It stops with
 * an alert if any picture or the video is still local. Otherwise it joins the picture urls and
 * description items into strings and posts everything to ListScoreAdd.
 */
package app.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.Uploader;
import app.helper.ViewHelper;
import app.model.ContentItem;
import app.model.PicItem2;
import app.util.UiHelper;
import com.luck.picture.lib.entity.LocalMedia;
import cn.melmeto.R;
import cn.melmeto.page.Score_Add_Activity;

import java.util.HashMap;
import java.util.Iterator;

/**
 * ScoreAddSubmit：Score_Add_Activity 的提交流程。
 * 先上传视频，完成后检查图片与视频是否都已上传成功，再提交评分内容到服务端。
 */
public class ScoreAddSubmit implements Uploader.SuccessCallback {
    public final Score_Add_Activity activity;

    public ScoreAddSubmit(Score_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String localPath = "";
        // When a video path is present, the stored value is preferred and the raw path is used
        // only if that value is empty. With no path, an empty string is uploaded.
        if (!TextUtils.isEmpty(UiHelper.getPathText(this.activity.context, R.id.i_video_file))) {
            localPath = TextUtils.isEmpty(UiHelper.getValueText(this.activity.context, R.id.i_video_file)) ? UiHelper.getPathText(this.activity.context, R.id.i_video_file) : UiHelper.getValueText(this.activity.context, R.id.i_video_file);
        }
        Uploader serv = new Uploader();
        serv.uploadVideo(this.activity.context, localPath, new Uploader.UrlCallback() {
            @Override
            public void onSuccess(final String url) {
                // The remaining steps read and write views, so they run in a Runnable posted to
                // the main looper rather than on the upload callback's thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Storing the url in the view lets the later check of i_video_file see the
                        // uploaded location instead of the local file.
                        UiHelper.setValueTextOnly(ScoreAddSubmit.this.activity.context, R.id.i_video_file, url);
                        final String[] imagePath = {""};
                        Iterator it = ScoreAddSubmit.this.activity.picAdapter.getData().iterator();
                        // Each adapter picture is matched against products by media.getPath(). If several
                        // match, the last remotePath wins.
                        while (true) {
                            if (it.hasNext()) {
                                LocalMedia media = (LocalMedia) it.next();
                                String f_path = "";
                                Iterator it2 = ScoreAddSubmit.this.activity.products.iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        PicItem2 vo = (PicItem2) it2.next();
                                        if (vo.path.equals(media.getPath())) {
                                            f_path = vo.url;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                // The first picture whose url is still local aborts the whole
                                // submission, before any request is sent.
                                if (Uploader.isLocalPath(f_path)) {
                                    UiHelper.showAlert(ScoreAddSubmit.this.activity.context, "您有上传未成功的图片！", new ScoreAddCallback(ScoreAddSubmit.this.activity));
                                    return;
                                } else if (!TextUtils.isEmpty(f_path)) {
                                    if (TextUtils.isEmpty(imagePath[0])) {
                                        imagePath[0] = f_path;
                                    } else {
                                        imagePath[0] = ViewHelper.join(imagePath[0], "|", f_path);
                                    }
                                }
                            } else if (!Uploader.isLocalPath(UiHelper.getValueText(ScoreAddSubmit.this.activity.context, R.id.i_video_file))) {
                                // 内容项按 "类型|值" 拼接，多项之间用 "{|}" 分隔
                                String s_desc = "";
                                Iterator it3 = ScoreAddSubmit.this.activity.descriptions.iterator();
                                while (it3.hasNext()) {
                                    ContentItem vo2 = (ContentItem) it3.next();
                                    // Items with empty values are skipped. For example, (1,"hi"),
                                    // (2,""), (1,"yo") produce "1|hi{|}1|yo".
                                    if (!TextUtils.isEmpty(vo2.value)) {
                                        s_desc = (TextUtils.isEmpty(s_desc) ? new StringBuilder() : ViewHelper.newBuilder(s_desc, "{|}")).append(vo2.type).append("|").append(vo2.value).toString();
                                    }
                                }
                                HashMap<String, String> params = new HashMap<>();
                                params.put("i_name", UiHelper.getValueText(ScoreAddSubmit.this.activity.context, R.id.i_name));
                                params.put("i_num", UiHelper.getValueText(ScoreAddSubmit.this.activity.context, R.id.i_num));
                                params.put("i_num_buy", UiHelper.getValueText(ScoreAddSubmit.this.activity.context, R.id.i_num_buy));
                                // The description string and the joined picture urls are handed to
                                // ViewHelper.putFieldAndValue together with the i_score and
                                // i_video_file views.
                                ViewHelper.putFieldAndValue(ScoreAddSubmit.this.activity.context, R.id.i_score, params, "i_score", "i_content", s_desc);
                                ViewHelper.putFieldAndValue(ScoreAddSubmit.this.activity.context, R.id.i_video_file, params, "i_video_file", "i_pic", imagePath[0]);
                                UiHelper.postRequest(ScoreAddSubmit.this.activity.context, "https://api.service.example/BaseApiUser/ListScoreAdd", params, new ScoreAddCallback2(ScoreAddSubmit.this.activity));
                                return;
                            } else {
                                // A still-local video shows this alert instead of submitting.
                                UiHelper.showAlert(ScoreAddSubmit.this.activity.context, "您有上传未成功的视频！", new ScoreAddCallback3(ScoreAddSubmit.this.activity));
                                return;
                            }
                        }
                    }
                });
            }
        });
    }
}
