/*
 * Fills the product edit screen from a server response: the name and sort field, the picture list,
 * and the category and brand option lists. Each option list starts with a "0" placeholder entry,
 * then holds one entry per server item. The entry whose id matches the saved category or brand is
 * bound to its field. A category match also makes the screen load its sort options.
 */
package app.action;

import android.widget.TextView;

import app.callback.JsonCallback;
import app.model.OptionItem;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Video_Broad_Product_Act_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoBroadProductCallback2 implements JsonCallback {
    private final Video_Broad_Product_Act_Activity activity;

    public VideoBroadProductCallback2(Video_Broad_Product_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        TextView name = activity.findViewById(R.id.i_name);
        name.setText(result.optString("i_name"));
        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_sort, "请选择", result.optString("i_sort"));

        // The old pictures are cleared first, so the adapter ends up holding exactly the server's
        // pictures, each marked as checked.
        activity.pictureAdapter.getData().clear();
        for (int i1 = 0; i1 < result.optJSONArray("i_sort_pic").length(); i1++) {
            com.luck.picture.lib.entity.LocalMedia comD = new com.luck.picture.lib.entity.LocalMedia();
            comD.setPath(result.optJSONArray("i_sort_pic").optString(i1)); comD.setChecked(true);
            activity.pictureAdapter.getData().add(comD);
        }
        // selectedList is pointed at the adapter's own data list, so the two refer to the same
        // list.
        activity.pictureAdapter.selectedList = activity.pictureAdapter.getData();
        activity.pictureAdapter.notifyDataSetChanged();

        activity.categoryList = new ArrayList<>();
        // Index 0 is the placeholder, so server entries start at index 1.
        activity.categoryList.add(new OptionItem("0", "请选择"));
        JSONArray list1 = result.optJSONArray("i_sort_list");
        for (int i1 = 0; i1 < list1.length(); i1++) {
            activity.categoryList.add(new OptionItem(list1.optJSONObject(i1).optString("id"), list1.optJSONObject(i1).optString("i_name")));
            // Compared with i_sort_first. A match binds the area field to that category and loads
            // its dependent sort options; with no match, the area field and the sort options are
            // left as they were.
            if (list1.optJSONObject(i1).optString("id").equals(result.optString("i_sort_first"))) {
                UiHelper.bindNameAndValueSimple(activity.context, R.id.i_area, list1.optJSONObject(i1).optString("i_name"), list1.optJSONObject(i1).optString("id"));
                activity.loadSortOptions();
            }
        }

        activity.brandList = new ArrayList<>();
        activity.brandList.add(new OptionItem("0", "请选择"));
        JSONArray list2 = result.optJSONArray("i_brand_list");
        for (int i1 = 0; i1 < list2.length(); i1++) {
            activity.brandList.add(new OptionItem(list2.optJSONObject(i1).optString("id"), list2.optJSONObject(i1).optString("i_name")));
            // When no brand id matches i_brand, the brand field is left as it was.
            if (list2.optJSONObject(i1).optString("id").equals(result.optString("i_brand"))) {
                UiHelper.bindNameAndValueSimple(activity.context, R.id.i_brand, list2.optJSONObject(i1).optString("i_name"), list2.optJSONObject(i1).optString("id"));
            }
        }
    }
}
