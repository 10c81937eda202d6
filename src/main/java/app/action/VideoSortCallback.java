/*
 * Fills the video category form from a server reply. It binds the chosen category and license
 * picture, and rebuilds the picture adapter from the "i_sort_pic" URLs. It then rebuilds the area
 * options from "i_sort_list" with a placeholder first. When an entry's id matches "i_sort_first",
 * it binds that entry and asks the activity to load sub-categories.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import app.model.OptionItem;
import cn.melmeto.R;
import cn.melmeto.page.Video_Broad_Sort_Act_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSortCallback implements JsonCallback {
    public final Video_Broad_Sort_Act_Activity activity;

    public VideoSortCallback(Video_Broad_Sort_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_sort, "请选择", json.optString("i_sort"));
        UiHelper.showPicItem(activity.context, R.id.i_license, json.optString("i_license"));

        // The adapter data is cleared first, so loading the reply again does not duplicate
        // pictures.
        activity.picAdapter.getData().clear();
        for (int i = 0; i < json.optJSONArray("i_sort_pic").length(); i++) {
            com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            // Each URL becomes a LocalMedia marked as checked, so it counts as already selected.
            media.setPath(json.optJSONArray("i_sort_pic").optString(i)); media.setChecked(true);
            activity.picAdapter.getData().add(media);
        }
        // selectedList is set to whatever getData returns, and notifyDataSetChanged then redraws
        // the grid.
        activity.picAdapter.selectedList = activity.picAdapter.getData();
        activity.picAdapter.notifyDataSetChanged();

        activity.areaList = new ArrayList<>();
        // The placeholder with id "0" is always option 0, so real entries start at index 1. For
        // example, a two-entry list gives three options.
        activity.areaList.add(new OptionItem("0", "请选择"));
        JSONArray list = json.optJSONArray("i_sort_list");
        for (int i = 0; i < list.length(); i++) {
            activity.areaList.add(new OptionItem(list.optJSONObject(i).optString("id"), list.optJSONObject(i).optString("i_name")));
            // When no entry matches, the area field stays unbound and sub-categories are not
            // loaded. Each matching entry binds and loads again.
            if (list.optJSONObject(i).optString("id").equals(json.optString("i_sort_first"))) {
                UiHelper.bindNameAndValueSimple(activity.context, R.id.i_area, list.optJSONObject(i).optString("i_name"), list.optJSONObject(i).optString("id"));
                activity.loadSubSorts();
            }
        }
    }
}
