/*
 * On any JSON response it asks the activity to reload its sorts. The contents of the response are
 * ignored.
 */
package app.action;

import app.callback.JsonCallback;
import cn.melmeto.page.Product_Sort_Activity;

import org.json.JSONObject;

public class ProductSortRefreshCallback implements JsonCallback {
    public final Product_Sort_Activity activity;

    public ProductSortRefreshCallback(Product_Sort_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        activity.loadSorts();
    }
}
