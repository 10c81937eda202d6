package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.model.ProductItem2;
import app.util.UiHelper;
import cn.melmeto.page.Product_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ProductListingCallback implements SuccessCallback {
    public final Product_Activity activity;
    public final ProductItem2 item;
    public final int position;

    public ProductListingCallback(Product_Activity activity, ProductItem2 item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    /**
     * Runs after putting on sale is confirmed. It shows this product again with i_hidden_0, and the local
     * list is changed only once the server answers.
     */
    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.id);
        params.put("i_act", "i_hidden_0");
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListProductDel", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject responseObject) {
                // Removes this product wherever it now sits in the list. Removing first lets the
                // empty view show after the last product.
                activity.products.remove(item);
                activity.emptyView.setVisibility(activity.products.size() == 0 ? View.VISIBLE : View.GONE);
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
