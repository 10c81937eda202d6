/*
 * Runs after a confirmation in Video_Broad_Product_List_Activity and posts only the product's id
 * to ListVideoBroadProductListing. On the response it shows the toast "上架成功". Only when that toast
 * reports success does the product leave the activity's list, the empty view update and the list
 * redraw, so the row stays until the toast's callback runs.
 */
package app.action;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import core.shop.bean.ProductItem3;
import cn.melmeto.page.Video_Broad_Product_List_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class VideoBroadProductListingAction implements SuccessCallback {
    public final Video_Broad_Product_List_Activity activity;
    public final ProductItem3 product;
    public final int position;

    public VideoBroadProductListingAction(Video_Broad_Product_List_Activity activity, ProductItem3 product, int position) {
        this.activity = activity;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params0 = new HashMap<>();
        params0.put("id", product.id);
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListVideoBroadProductListing", params0, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                UiHelper.showSuccessToast(activity.context, "上架成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Removes this product wherever it now sits in the list.
                        activity.products.remove(product);
                        // The placeholder shows only when this was the last product in the list.
                        activity.emptyView.setVisibility(activity.products.size() == 0 ? View.VISIBLE : View.GONE);
                        // Whole-list refresh, since later rows shift up one index.
                        activity.adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
