/*
 * Runs when the user confirms deleting a seckill product. It posts the product id to the delete
 * endpoint and shows a success toast on any response. Only when the toast's callback fires does it
 * remove the product from the page's list, update the empty view and refresh the adapter.
 */
package app.action;

import android.view.View;

import cn.melmeto.page.Product_Seckill_Activity;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.SeckillProduct;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class SeckillDeleteConfirm implements SuccessCallback {
   public final Product_Seckill_Activity activity;
   public final SeckillProduct item;
   public final int position;
   public SeckillDeleteConfirm(Product_Seckill_Activity activity, SeckillProduct item, int position) {
      this.activity = activity;
      this.item = item;
      this.position = position;
   }
   @Override
   public void onSuccess() {
      HashMap<String, String> map = new HashMap<>();
      // Only the id is sent here; unlike the product and ticket delete confirmations, no i_act is
      // added.
      map.put("id", item.id);
      UiHelper.postRequest(
         activity.context, "https://api.app.example/BaseApiUser/list_product_seckill_del", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
               UiHelper.showSuccessToast(
                  activity.context, "删除成功", new SuccessCallback() {
                     @Override
                     public void onSuccess() {
                        // Removes this product wherever it now sits in the list.
                        activity.products.remove(item);
                        // With 3 products, removing one leaves 2 and hides the empty view;
                        // removing the last one leaves 0 and shows it.
                        activity.emptyView.setVisibility(activity.products.size() == 0 ? View.VISIBLE : View.GONE);
                        activity.adapter.notifyDataSetChanged();
                     }
                  });
            }
         });
   }
}
