/*
 * Applies the server's suggested picture size to the share-picture screen. It stores the width and
 * height on the activity, then binds the picture item with a scaled preview size and a size hint.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Share_Page_Pic_Act_Activity;

import org.json.JSONObject;

public class ShareImageSizeHandler implements JsonCallback {
    public final Share_Page_Pic_Act_Activity activity;

    public ShareImageSizeHandler(Share_Page_Pic_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        // sourceId receives the width and sourceType receives the height, both kept as strings.
        this.activity.sourceId = data.optString("i_width");
        this.activity.sourceType = data.optString("i_height");
        // Preview is 210 wide; its height keeps the suggested width/height ratio
        UiHelper.bindPicItem(this.activity.context, R.id.i_pic, data.optString("i_name"), 210, (Integer.parseInt(this.activity.sourceType) * 210) / Integer.parseInt(this.activity.sourceId), new StringBuilder("建议图像尺寸").append(this.activity.sourceId).append("*").append(this.activity.sourceType).append("像素").toString(), data.optString("i_pic"));
    }
}
