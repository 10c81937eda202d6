/*
 * Confirmation callback that delists one product from the video broadcast list: it posts the
 * product id to the delisting endpoint, shows a "下架成功" toast on a JSON answer, and only in the
 * toast's callback removes the product, updates the empty view and redraws.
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

public class VideoDelistCallback implements SuccessCallback {

    public final Video_Broad_Product_List_Activity activity;
    public final ProductItem3 item;
    public final int position;

    public VideoDelistCallback(Video_Broad_Product_List_Activity activity, ProductItem3 item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // 执行下架操作
        HashMap<String, String> data = new HashMap<>();
        // Only the id is sent; this request carries no i_act field.
        data.put("id", item.id);

        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListVideoBroadProductDelisting", data, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json1) {
                // The list is left unchanged until the toast's callback runs, not at the moment
                // the response arrives.
                UiHelper.showSuccessToast(activity.context, "下架成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // 从列表移除该商品
                        activity.products.remove(item);
                        // 检查空状态
                        activity.emptyView.setVisibility(activity.products.size() == 0 ? View.VISIBLE : View.GONE);
                        // Refresh after both the removal and the empty-view check.
                        activity.adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
