/*
 * Loads an existing product into the edit page from one JSON response: text fields, picture list,
 * content blocks, optional video, category picker data and the two price-style sections. The
 * callback writes into lists the activity already owns and then notifies the matching adapters, so
 * the adapters show the new rows only after those notify calls. Category lists are rebuilt with a
 * placeholder first, which keeps the group list index-aligned with the category list.
 */
package app.action;

import static app.util.UiHelper.bindNameAndValueSimple;
import static app.util.UiHelper.bindVideoItem;
import static app.util.UiHelper.setValueText;
import static app.helper.ViewHelper.addOption;
import static app.helper.ViewHelper.optNestedString;

import android.text.TextUtils;
import android.view.View;

import app.callback.JsonCallback;

import cn.melmeto.R;
import cn.melmeto.page.Product_Mod_Activity;

import app.model.ContentItem;
import app.model.GoodsItem;
import app.model.OptionItem;
import app.model.PriceItem;
import app.model.PriceStyleGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductModCallback implements JsonCallback {
    public final Product_Mod_Activity activity;

    public ProductModCallback(final Product_Mod_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(final JSONObject data) {
        setValueText(this.activity.context, R.id.i_name, data.optString("i_name"));
        setValueText(this.activity.context, R.id.i_name_sub, data.optString("i_name_sub"));
        setValueText(this.activity.context, R.id.i_num_sale_base, data.optString("i_num_sale_base"));
        setValueText(this.activity.context, R.id.i_content, data.optString("i_content"));

        // Existing pictures are dropped, and each URL in i_pic becomes a LocalMedia marked as
        // checked.
        this.activity.picAdapter.getData().clear();
        for (int i3 = 0; i3 < data.optJSONArray("i_pic").length(); i3++) {
            final com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            media.setPath(data.optJSONArray("i_pic").optString(i3)); media.setChecked(true);
            this.activity.picAdapter.getData().add(media);
        }
        // selectedList is pointed at the same list the adapter returns from getData, so every
        // loaded picture starts out selected.
        this.activity.picAdapter.selectedList = this.activity.picAdapter.getData();
        this.activity.picAdapter.notifyDataSetChanged();

        // A fresh list replaces contentItems, built from the i_sort and i_value of each
        // i_content_list entry.
        this.activity.contentItems = new ArrayList<>();
        for (int i4 = 0; i4 < data.optJSONArray("i_content_list").length(); i4++) {
            final ContentItem contentItem = new ContentItem(data.optJSONArray("i_content_list").optJSONObject(i4).optString("i_sort"), data.optJSONArray("i_content_list").optJSONObject(i4).optString("i_value"));
            this.activity.contentItems.add(contentItem);
        }

        if (!TextUtils.isEmpty(data.optString("i_video_file"))) {
            // The video value must split on underscores into at least three parts, with the second
            // and third being integers. A value like a_640_360 passes 640 and 360.
            final String[] video_parame = data.optString("i_video_file").split("_");
            bindVideoItem(this.activity.context, R.id.i_video_file, Integer.valueOf(video_parame[1]), Integer.valueOf(video_parame[2]), data.optString("i_video_file"));
        }

        // Index 0 of both categories and categoryGroups is the 请选择 placeholder with id 0, so group
        // n holds the sub-options of category n.
        this.activity.categories.clear();
        this.activity.categoryGroups.clear();
        this.activity.categories.add(new OptionItem("0", "请选择"));
        final ArrayList<OptionItem> defaultOptions = new ArrayList<>();
        addOption("0", "请选择", defaultOptions);
        this.activity.categoryGroups.add(defaultOptions);
        final JSONArray i_sort_list = data.optJSONArray("i_sort_list");
        // With an empty sort list the picker is hidden, leaving only the placeholders.
        if (i_sort_list.length() == 0) {
            this.activity.findViewById(R.id.i_sort).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.i_sort).setVisibility(View.VISIBLE);
            for (int i5 = 0; i5 < i_sort_list.length(); i5++) {
                this.activity.categories.add(new OptionItem(i_sort_list.optJSONObject(i5).optString("id"), i_sort_list.optJSONObject(i5).optString("i_name")));
                final ArrayList<OptionItem> subOptions = new ArrayList<>();
                for (int i6 = 0; i6 < i_sort_list.optJSONObject(i5).optJSONArray("i_list").length(); i6++) {
                    // When a sub-option id equals the product's i_sort, the picker shows that
                    // option's name and value. Every sub-option is still added to the group.
                    if (optNestedString(i_sort_list, i5, "i_list", i6, "id").equals(data.optString("i_sort"))) {
                        bindNameAndValueSimple(this.activity.context, R.id.i_sort, optNestedString(i_sort_list, i5, "i_list", i6, "i_name"), optNestedString(i_sort_list, i5, "i_list", i6, "id"));
                    }
                    subOptions.add(new OptionItem(optNestedString(i_sort_list, i5, "i_list", i6, "id"), optNestedString(i_sort_list, i5, "i_list", i6, "i_name")));
                }
                this.activity.categoryGroups.add(subOptions);
            }
        }

        // 规格名
        final JSONArray price_style_2 = data.optJSONArray("i_price_style_2");
        // The names in i_price_style_2 replace priceStyles in place, so the adapter showing this
        // list picks them up after notify.
        this.activity.priceStyles.clear();
        for (int i7 = 0; i7 < price_style_2.length(); i7++) {
            final GoodsItem goodsItem = new GoodsItem(price_style_2.optJSONObject(i7).optString("i_name"));
            this.activity.priceStyles.add(goodsItem);
        }
        this.activity.priceStyleAdapter.notifyDataSetChanged();

        // 8 is the value of View.GONE. The second style row and its divider are shown only when
        // there are at least two style names.
        int style_2_visibility = 8;
        if (this.activity.priceStyles.size() > 1) {
            style_2_visibility = View.VISIBLE;
        }
        this.activity.findViewById(R.id.i_price_style_2).setVisibility(style_2_visibility);
        this.activity.findViewById(R.id.i_price_style_2_line).setVisibility(style_2_visibility);

        this.activity.styleGroups.clear();
        // 规格设置
        final JSONArray i_price_style_1 = data.optJSONArray("i_price_style_1");
        // Each i_price_style_1 group becomes a PriceStyleGroup with its name, picture and price
        // items. Every PriceItem is given the index of its group as its first argument.
        for (int i8 = 0; i8 < i_price_style_1.length(); i8++) {
            final ArrayList<PriceItem> priceItems = new ArrayList<>();
            final JSONArray j_list = i_price_style_1.optJSONObject(i8).optJSONArray("i_list");
            for (int i9 = 0; i9 < j_list.length(); i9++) {
                final PriceItem priceItem = new PriceItem(i8, j_list.optJSONObject(i9).optString("i_name"), j_list.optJSONObject(i9).optString("i_price"), j_list.optJSONObject(i9).optString("i_price_normal"), j_list.optJSONObject(i9).optString("i_score"), j_list.optJSONObject(i9).optString("i_num"));
                priceItems.add(priceItem);
            }

            final PriceStyleGroup styleGroup = new PriceStyleGroup(i_price_style_1.optJSONObject(i8).optString("i_name"), i_price_style_1.optJSONObject(i8).optString("i_pic"), priceItems);
            this.activity.styleGroups.add(styleGroup);
        }
        this.activity.priceAdapter.notifyDataSetChanged();

        style_2_visibility = 8;
        if (this.activity.priceStyles.size() > 1) {
            style_2_visibility = View.VISIBLE;
        }
        this.activity.findViewById(R.id.i_price_style_2).setVisibility(style_2_visibility);
    }
}
