/*
 * Reloads the activity's sort list whenever any JSON response arrives. The response body itself is
 * not read.
 */
package app.action;

import app.callback.JsonCallback;
import cn.melmeto.page.Product_Sort_Activity;

import org.json.JSONObject;

public class ProductSortCallback implements JsonCallback {
    public final Product_Sort_Activity activity;

    public ProductSortCallback(Product_Sort_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        activity.loadSorts();
    }
}
