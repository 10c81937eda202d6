/*
 * Turns the server's JSON for one activity into the edit form and into the page's picture and
 * content lists. SaveResultCallback later sends these back through SubmitCallback.form.
 */
package core.app.callback;

import app.callback.JsonCallback;
import app.model.ContentItem;
import app.model.PicItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Active_Mod_Activity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the edit form of one sign-up activity from ListActiveActPre; the stored cover counts as
 * already uploaded.
 */
public class ModLoadCallback implements JsonCallback {
    public final Active_Mod_Activity activity;

    public ModLoadCallback(Active_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        for (int id : new int[] {R.id.i_name, R.id.i_money, R.id.i_tel, R.id.i_area, R.id.i_apply_num, R.id.i_apply_num_weixin, R.id.i_apply_num_tel}) {
            UiHelper.setValueText(activity.context, id, json.optString(activity.getResources().getResourceEntryName(id)));
        }
        // Begin and end times use the same string both as the shown text and as the stored value.
        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_otime_begin, json.optString("i_otime_begin"), json.optString("i_otime_begin"));
        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_otime_end, json.optString("i_otime_end"), json.optString("i_otime_end"));
        // The location is set only when it has an area. Its value is rebuilt as x|y|area, the
        // layout that SubmitCallback.form splits again.
        if (!json.optString("i_xy_area").isEmpty()) {
            UiHelper.bindNameAndValueSimple(activity.context, R.id.i_xy, json.optString("i_xy_area"),
                    json.optString("i_x") + "|" + json.optString("i_y") + "|" + json.optString("i_xy_area"));
        }
        // With an empty i_pic no picture item is added.
        String pic = json.optString("i_pic");
        if (!pic.isEmpty()) {
            activity.imageItems.add(new PicItem2(pic, pic, "900", "500", "0", "0"));
        }
        UiHelper.bindPicItem(activity.context, R.id.i_pic, "封面图片", 200, 125, "建议图像尺寸900*500像素", pic);
        // Clearing first keeps a repeated load from doubling the content rows; a missing
        // i_content_list leaves the list empty.
        activity.textItems.clear();
        JSONArray list = json.optJSONArray("i_content_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            activity.textItems.add(new ContentItem(list.optJSONObject(i).optString("i_sort"), list.optJSONObject(i).optString("i_value")));
        }
    }
}
