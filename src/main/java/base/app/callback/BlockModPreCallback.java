/*
 * Fills the service block settings screen from a saved block. It normalises the direction, lights
 * the matching one of the three direction images, then selects the saved count, order and source.
 * The source labels embed the count, so the count is picked before they are built, and the count
 * row's visibility follows from the source finally shown.
 */
package base.app.callback;

import android.view.View;
import android.widget.ImageView;

import app.callback.JsonCallback;
import app.model.OptionItem;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Block_Service_Activity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows a saved service block's style: direction, count, order and source.
 */
public class BlockModPreCallback implements JsonCallback {
    public final Mini_Set_Block_Service_Activity activity;

    public BlockModPreCallback(Mini_Set_Block_Service_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        String direction = json.optString("i_style_direction");
        // Anything but 2 or 3 falls back to 1: for example "5" or a missing field ("") becomes
        // "1".
        activity.styleDirection = direction.equals("2") || direction.equals("3") ? direction : "1";
        ((ImageView) activity.findViewById(R.id.i_style_direction_1)).setImageResource(activity.styleDirection.equals("1") ? R.mipmap.mini_list_1_1 : R.mipmap.mini_list_1_0);
        ((ImageView) activity.findViewById(R.id.i_style_direction_2)).setImageResource(activity.styleDirection.equals("2") ? R.mipmap.mini_list_2_1 : R.mipmap.mini_list_2_0);
        ((ImageView) activity.findViewById(R.id.i_style_direction_3)).setImageResource(activity.styleDirection.equals("3") ? R.mipmap.mini_list_3_1 : R.mipmap.mini_list_3_0);
        // pick binds only on an exact id match; with no match the field keeps what it showed
        // before.
        pick(activity.numOptions, R.id.i_style_num, json.optString("i_style_num"));
        pick(activity.orderOptions, R.id.i_style_order, json.optString("i_style_order"));
        // Read back from the field, so it is the count just picked, or the earlier one if the
        // saved count matched no option.
        String num = UiHelper.getValueText(activity.context, R.id.i_style_num);
        ArrayList<OptionItem> sorts = new ArrayList<>();
        // With a count of 6, for example, this label reads 默认排序前6条.
        sorts.add(new OptionItem("i_service_all", "默认排序前" + num + "条"));
        sorts.add(new OptionItem("i_service_good", "推荐服务前" + num + "条"));
        sorts.add(new OptionItem("i_service_check", "稍后手动勾选"));
        pick(sorts, R.id.i_style_sort, json.optString("i_style_sort"));
        // The count row is hidden only when the source field holds i_service_check after pick.
        activity.findViewById(R.id.i_style_num).setVisibility(
                UiHelper.getValueText(activity.context, R.id.i_style_sort).equals("i_service_check") ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds the name and id of each option whose id equals value; if several matched, the last one
     * bound would remain.
     */
    private void pick(ArrayList<OptionItem> options, int id, String value) {
        for (OptionItem option : options) {
            if (option.id.equals(value)) {
                UiHelper.bindNameAndValueSimple(activity.context, id, option.name, option.id);
            }
        }
    }
}
