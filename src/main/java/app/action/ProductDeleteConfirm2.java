/*
 * Runs when the user confirms deleting a product. It posts the product id with i_act "i_hidden_2"
 * to the product-delete endpoint. Once a response arrives, it drops the item from the page's
 * product list, sets the empty view and refreshes the adapter.
 */
package app.action;

import android.view.View;

import cn.melmeto.page.Product_Activity;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.ProductItem2;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class ProductDeleteConfirm2 implements SuccessCallback {
   public final Product_Activity activity;
   public final ProductItem2 item;
   public final int position;
   public ProductDeleteConfirm2(Product_Activity activity, ProductItem2 item, int position) {
      this.activity = activity;
      this.item = item;
      this.position = position;
   }
   @Override
   public void onSuccess() {
      HashMap<String, String> map = new HashMap<>();
      map.put("id", this.item.id);
      // Any response that reaches onResponse is treated as success, and the list changes only
      // inside that callback, after the server answers.
      map.put("i_act", "i_hidden_2");
      UiHelper.postRequest(
         activity.context, "https://api.app.example/BaseApiUser/ListProductDel", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
               // Removes this product wherever it now sits in the list.
               activity.products.remove(item);
               // The empty view shows only when nothing is left. For example, removing the only
               // product leaves size 0, which makes it VISIBLE.
               activity.emptyView.setVisibility(activity.products.size() == 0 ? View.VISIBLE : View.GONE);
               activity.adapter.notifyDataSetChanged();
            }
         });
   }
}
