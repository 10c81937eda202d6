/*
 * Response handler for loading one category before editing: puts its name into the form and shows
 * its stored icon in the i_pic row.
 */
package b.a.d;

import app.callback.JsonCallback;
import app.model.PicItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Service_Sort_Mod_Activity;

import org.json.JSONObject;

/**
 * Fills the category edit form; the stored icon counts as already uploaded.
 */
public class SortModPreLoadCallback implements JsonCallback {
    public final Service_Sort_Mod_Activity activity;

    public SortModPreLoadCallback(Service_Sort_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.setValueText(activity.context, R.id.i_name, json.optString("i_name"));
        String pic = json.optString("i_pic");
        // With no stored icon nothing is added, so selectedPics holds no entry for it.
        if (!pic.isEmpty()) {
            // Path and URL are both the stored URL, so while the i_pic row still shows it, picUrl
            // matches and resends that same URL.
            activity.selectedPics.add(new PicItem2(pic, pic, "200", "200", "0", "0"));
        }
        UiHelper.bindPicItem(activity.context, R.id.i_pic, "类目图标", 120, 120, "建议图像尺寸200*200像素", pic);
    }
}
