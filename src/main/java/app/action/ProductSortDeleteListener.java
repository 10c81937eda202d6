/*
 * Confirm callback for deleting a product category. It posts the activity's arrListItemMid as id
 * to the delete endpoint, and when the reply comes it calls loadSorts to reload the whole list
 * instead of changing it locally.
 */
package app.action;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Product_Sort_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 确认后删除所选商品分类并重新加载分类列表。
 */
public class ProductSortDeleteListener implements SuccessCallback {

    public final Product_Sort_Activity activity;

    public ProductSortDeleteListener(Product_Sort_Activity src) {
        this.activity = src;
    }

    @Override
    public void onSuccess() {


        HashMap<String, String> map = new HashMap<>();
        // The id is read when the confirmation fires, so it is whatever arrListItemMid holds at
        // that moment.
        map.put("id", activity.arrListItemMid);
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListProductSortDel", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                activity.loadSorts();
            }
        });
    }
}
