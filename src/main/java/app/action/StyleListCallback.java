/*
 * Applies saved list-style settings to the mall block page: the direction icons and value, the
 * count and order pickers, then a sort option list whose labels include the chosen count. The
 * count picker must be bound before the sort labels are built. The sort picker must be bound
 * before the count row's visibility is set.
 */
package app.action;

import static app.util.UiHelper.bindNameAndValueSimple;
import static app.util.UiHelper.getValueText;
import static app.helper.ViewHelper.addOption;
import static app.helper.ViewHelper.newBuilder;

import android.view.View;
import android.widget.ImageView;

import app.callback.JsonCallback;

import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Block_Mall_Activity;

import app.model.OptionItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class StyleListCallback implements JsonCallback {
    public final Mini_Set_Block_Mall_Activity activity;

    public StyleListCallback(final Mini_Set_Block_Mall_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(final JSONObject data) {
        ImageView i_style_direction_1 = this.activity.findViewById(R.id.i_style_direction_1);
        ImageView i_style_direction_2 = this.activity.findViewById(R.id.i_style_direction_2);
        // Only the exact text 1 selects the first direction. Any other value, including a missing
        // one, selects 2 and swaps which icon is highlighted.
        if (data.optString("i_style_direction").equals("1")) {
            i_style_direction_1.setImageResource(R.mipmap.mini_list_1_1);
            i_style_direction_2.setImageResource(R.mipmap.mini_list_2_0);
            this.activity.direction = "1";
        } else {
            i_style_direction_1.setImageResource(R.mipmap.mini_list_1_0);
            i_style_direction_2.setImageResource(R.mipmap.mini_list_2_1);
            this.activity.direction = "2";
        }

        // If several options share the id, the last one is bound. With no match the picker is left
        // as it was.
        for (int i = 0; i < this.activity.numOptions.size(); i++) {
            if (this.activity.numOptions.get(i).id.equals(data.optString("i_style_num"))) {
                bindNameAndValueSimple(this.activity.context, R.id.i_style_num, this.activity.numOptions.get(i).name, this.activity.numOptions.get(i).id);
            }
        }

        for (int i = 0; i < this.activity.orderOptions.size(); i++) {
            if (this.activity.orderOptions.get(i).id.equals(data.optString("i_style_order"))) {
                bindNameAndValueSimple(this.activity.context, R.id.i_style_order, this.activity.orderOptions.get(i).name, this.activity.orderOptions.get(i).id);
            }
        }

        // The labels read the count just bound, so a count of 10 gives 默认排序前10条. The fourth
        // option, i_check, has a fixed label.
        this.activity.sortOptions = new ArrayList<>();
        this.activity.sortOptions.add(new OptionItem("i_all", newBuilder("默认排序前").append(getValueText(this.activity.context, R.id.i_style_num)).append("条").toString()));
        this.activity.sortOptions.add(new OptionItem("i_good", newBuilder("推荐商品前").append(getValueText(this.activity.context, R.id.i_style_num)).append("条").toString()));
        this.activity.sortOptions.add(new OptionItem("i_new", newBuilder("新品商品前").append(getValueText(this.activity.context, R.id.i_style_num)).append("条").toString()));
        addOption("i_check", "稍后手动勾选", this.activity.sortOptions);

        // The sort picker is matched against the freshly built list, so it must follow the label
        // building above.
        for (int i = 0; i < this.activity.sortOptions.size(); i++) {
            if (this.activity.sortOptions.get(i).id.equals(data.optString("i_style_sort"))) {
                bindNameAndValueSimple(this.activity.context, R.id.i_style_sort, this.activity.sortOptions.get(i).name, this.activity.sortOptions.get(i).id);
            }
        }

        // When the bound sort is i_check, the count row is hidden; any other value shows it.
        if (getValueText(this.activity.context, R.id.i_style_sort).equals("i_check")) {
            this.activity.findViewById(R.id.i_style_num).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.i_style_num).setVisibility(View.VISIBLE);
        }
    }
}
