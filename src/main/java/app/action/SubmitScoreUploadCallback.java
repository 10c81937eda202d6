/*
 * Saves the score edit screen in stages: it picks the video path, uploads it, then on the main
 * thread writes the returned URL back, builds strings from the uploaded picture URLs and the
 * content entries, and posts everything to ListScoreMod with a ScoreModResultHandler. If any
 * picture still has only a local path, an alert is shown and the save stops before posting.
 */
package app.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.Uploader;
import app.callback.Uploader.SuccessCallback;
import app.callback.Uploader.UrlCallback;
import app.helper.ViewHelper;
import app.model.ContentItem;
import app.model.PicItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Score_Mod_Activity;

import java.util.HashMap;
import java.util.List;

public class SubmitScoreUploadCallback implements SuccessCallback{

    public final Score_Mod_Activity activity;

    public SubmitScoreUploadCallback(Score_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // 开始上传
        String i_video_file_path = "";
        // The path text is tried first; only when it is non-empty is the value text preferred,
        // falling back to the path text if the value is empty. With no path text the upload gets
        // an empty string.
        String n = UiHelper.getPathText(activity.context, R.id.i_video_file);
        if(TextUtils.isEmpty(n) == false){
            n =TextUtils.isEmpty(UiHelper.getValueText(activity.context, R.id.i_video_file))?
                    UiHelper.getPathText(activity.context, R.id.i_video_file):
                    UiHelper.getValueText(activity.context, R.id.i_video_file);
            i_video_file_path = n;
        }

        (new Uploader()).uploadVideo(activity.context, i_video_file_path, new UrlCallback() {
            @Override
            public void onSuccess(String videoUrl){
                (new Handler(Looper.getMainLooper())).post(new Runnable(){
                    @Override
                    public void run(){
                        // 视频上传完成
                        UiHelper.setValueTextOnly(activity.context, R.id.i_video_file, videoUrl);

                        // 图片文件
                        String pic_paths = "";
                        boolean have_error = false;
                        List<com.luck.picture.lib.entity.LocalMedia> selectImageList = activity.picAdapter.getData();
                        for(com.luck.picture.lib.entity.LocalMedia img : selectImageList){
                            String pic_path_val = "";
                            // An adapter image is matched to a selected item by path; if several
                            // match, the last one's url wins, and no match leaves the value empty.
                            for(PicItem2 item : activity.selectedItems){
                                if(item.path.equals(img.getPath())){
                                    pic_path_val = item.url;
                                }
                            }
                            // A url that is still a local path means that picture has not
                            // uploaded, so the save is stopped with an alert.
                            if(Uploader.isLocalPath(pic_path_val)){
                                UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new ScoreModNoOpCallback(activity));
                                have_error = true;
                                break;
                            }
                            // Empty values are skipped; non-empty URLs are joined through
                            // ViewHelper.join with "|" between them, so a, b and c give "a|b|c".
                            if(TextUtils.isEmpty(pic_path_val) == false) {
                                if (TextUtils.isEmpty(pic_paths)) {
                                    pic_paths = pic_path_val;
                                } else {
                                    //有数据，我们加一个标识
                                    pic_paths = ViewHelper.join(pic_paths, "|", pic_path_val);
                                }
                            }
                        }
                        // Checked after the loop because break only leaves the loop, not run().
                        if(have_error)
                            return;

                        //  【处理】数据
                        String _content_str = "";
                        // Entries with an empty value are dropped; each kept entry adds its type,
                        // then "|", then its value, and from the second on the builder starts from
                        // the text so far with "{|}" passed to ViewHelper.newBuilder.
                        for (ContentItem item : activity.pictureList) {
                            // 空的不要
                            if(TextUtils.isEmpty(item.value)) continue;

                            StringBuilder builder;
                            if (TextUtils.isEmpty(_content_str)) {
                                builder = new StringBuilder();
                            } else {
                                builder = ViewHelper.newBuilder(_content_str, "{|}");
                            }

                            _content_str = builder.append(item.type).append("|").append(item.value).toString();
                        }

                        HashMap<String, String> data2 = new HashMap<>();
                        data2.put("id", activity.itemId);
                        data2.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
                        data2.put("i_num", UiHelper.getValueText(activity.context, R.id.i_num));//数量
                        data2.put("i_num_buy", UiHelper.getValueText(activity.context, R.id.i_num_buy));//购买数量
                        // The i_score and i_video_file fields go in through the helper together
                        // with the built i_content and i_pic strings.
                        ViewHelper.putFieldAndValue(activity.context, R.id.i_score, data2, "i_score",
                                "i_content", _content_str);
                        //视频地址 图片路径
                        ViewHelper.putFieldAndValue(activity.context, R.id.i_video_file, data2, "i_video_file",
                                "i_pic", pic_paths);
                        //提交数据
                        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListScoreMod", data2, new ScoreModResultHandler(activity));
                    }
                });
            }
        });
    }
}
