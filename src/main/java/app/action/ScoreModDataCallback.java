/*
 * Fills the score edit form from the server's record. Text fields come first, then the picture
 * grid, the content list and, when one is given, the video. Each picture becomes a checked
 * LocalMedia entry. The content list is replaced by a new list rather than appended to.
 */
package app.action;

import android.text.TextUtils;

import app.callback.JsonCallback;
import app.model.ContentItem;
import app.util.UiHelper;
import com.luck.picture.lib.entity.LocalMedia;
import cn.melmeto.R;
import cn.melmeto.page.Score_Mod_Activity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 说明 入口：数据填充
 */
public class ScoreModDataCallback implements JsonCallback {
    public final Score_Mod_Activity activity;

    public ScoreModDataCallback(Score_Mod_Activity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        UiHelper.setValueText(activity.context, R.id.i_name, responseObject.optString("i_name"));
        UiHelper.setValueText(activity.context, R.id.i_num, responseObject.optString("i_num"));
        UiHelper.setValueText(activity.context, R.id.i_num_buy, responseObject.optString("i_num_buy"));
        UiHelper.setValueText(activity.context, R.id.i_score, responseObject.optString("i_score"));
        UiHelper.setValueText(activity.context, R.id.i_content, responseObject.optString("i_content"));

        // Clearing first means a later response replaces the old pictures instead of adding to
        // them.
        activity.picAdapter.getData().clear();
        for (int j = 0; j < responseObject.optJSONArray("i_pic").length(); j++) {
            LocalMedia e = new LocalMedia();
            e.setPath(responseObject.optJSONArray("i_pic").optString(j)); e.setChecked(true);
            activity.picAdapter.getData().add(e);
        }
        // Points selectedList at the adapter's data just filled, so every loaded picture starts
        // out selected.
        activity.picAdapter.selectedList = activity.picAdapter.getData();
        activity.picAdapter.notifyDataSetChanged();

        activity.pictureList = new ArrayList<>();
        // Each i_content_list entry becomes one ContentItem built from its i_sort and i_value
        // strings, in array order.
        for (int j = 0; j < responseObject.optJSONArray("i_content_list").length(); j++) {
            activity.pictureList.add(new ContentItem(
                    responseObject.optJSONArray("i_content_list").optJSONObject(j).optString("i_sort"),
                    responseObject.optJSONArray("i_content_list").optJSONObject(j).optString("i_value")
            ));
        }
        // The video field is bound only when i_video_file is non-empty; otherwise it is left as it
        // was.
        if (!TextUtils.isEmpty(responseObject.optString("i_video_file"))) {
            String video_resource = responseObject.optString("i_video_file");
            // The name must split on "_" into at least three parts with integers at indexes 1 and
            // 2; "v_640_360" gives 640 and 360.
            String[] videoFileStrs = video_resource.split("_");
            UiHelper.bindVideoItem(activity.context, R.id.i_video_file, Integer.valueOf(videoFileStrs[1]), Integer.valueOf(videoFileStrs[2]),
                    responseObject.optString("i_video_file"));
            }
    }
}
