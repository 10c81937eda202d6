/*
 * Rebuilds the two-level category pickers of the product add screen from the i_sort_list response.
 * categories holds the top level, and categoryGroups holds the child list for each top entry at
 * the same index. Index 0 in both lists is a placeholder entry with id "0". The category row is
 * hidden when the server returns no categories.
 */
package app.action;

import android.view.View;

import cn.melmeto.R;
import cn.melmeto.page.Product_Add_Activity;
import app.model.OptionItem;
import app.callback.JsonCallback;
import app.helper.ViewHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductSortLoadCallback implements JsonCallback {
    public final Product_Add_Activity activity;

    public ProductSortLoadCallback(Product_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        Product_Add_Activity a = activity;

        // Both lists are cleared and filled together so their indices stay aligned. For example,
        // two server categories leave each list with three entries.
        a.categories.clear();
        a.categoryGroups.clear();

        a.categories.add(new OptionItem("0", "请选择"));

        ArrayList<OptionItem> defaultLevel = new ArrayList<>();
        ViewHelper.addOption("0", "请选择", defaultLevel);
        a.categoryGroups.add(defaultLevel);

        JSONArray arr = json.optJSONArray("i_sort_list");

        if (arr.length() == 0) {
            a.findViewById(R.id.i_sort).setVisibility(View.GONE);
        } else {
            a.findViewById(R.id.i_sort).setVisibility(View.VISIBLE);

            for (int i = 0; i < arr.length(); i++) {
                a.categories.add(new OptionItem(
                        arr.optJSONObject(i).optString("id"),
                        arr.optJSONObject(i).optString("i_name")
                ));

                ArrayList<OptionItem> child = new ArrayList<>();
                // Child entries are read from the i-th category's own i_list through
                // optNestedString.
                for (int j = 0; j < arr.optJSONObject(i).optJSONArray("i_list").length(); j++) {
                    child.add(new OptionItem(
                            ViewHelper.optNestedString(arr, i, "i_list", j, "id"),
                            ViewHelper.optNestedString(arr, i, "i_list", j, "i_name")
                    ));
                }
                a.categoryGroups.add(child);
            }
        }
    }
}
