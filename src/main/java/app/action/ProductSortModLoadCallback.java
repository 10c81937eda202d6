/*
 * Fills the category edit form from a server response, putting the name into the name field and
 * the picture URL into the picture view. Missing keys come through optString as empty strings.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Product_Sort_Mod_Activity;

import org.json.JSONObject;

public class ProductSortModLoadCallback implements JsonCallback {
    private final Product_Sort_Mod_Activity activity;

    public ProductSortModLoadCallback(Product_Sort_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        UiHelper.setValueText(this.activity.context, R.id.i_name, data.optString("i_name"));
        UiHelper.showPicItem(this.activity.context, R.id.i_pic, data.optString("i_pic"));
    }
}
