/*
 * Runs after a product delete is confirmed: it posts the product's id with i_act i_hidden_1 to
 * ListProductDel. On the response it removes the product from the activity's list, shows the empty
 * view if nothing remains and redraws the list.
 */
package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import app.model.ProductItem2;
import cn.melmeto.page.Product_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ProductDeleteConfirm implements SuccessCallback {
    public final Product_Activity activity;
    public final ProductItem2 product;
    public final int position;

    public ProductDeleteConfirm(Product_Activity activity, ProductItem2 product, int position) {
        this.activity = activity;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params0 = new HashMap<>();
        params0.put("id", product.id);
        params0.put("i_act", "i_hidden_1");
        UiHelper.postRequest(activity.context,"https://api.service.example/BaseApiUser/ListProductDel", params0, new JsonCallback(){
            @Override
            public void onResponse(JSONObject response) {
                // Removes this product wherever it now sits in the list.
                activity.products.remove(product);
                // Visible only when this removal emptied the list, so deleting the last remaining
                // product shows the placeholder.
                activity.emptyView.setVisibility(activity.products.size()  == 0 ? View.VISIBLE : View.GONE);
                // Whole-list refresh, since rows after the removed one change index.
                activity.adapter.notifyDataSetChanged();
            }
        });

    }
}
