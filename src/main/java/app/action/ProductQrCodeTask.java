/*
 * On a debounced click on a product row, posts that product's id to the product QR code endpoint.
 * It hands the response to a ProductPicCallback built with the activity.
 */
package app.action;

import cn.melmeto.page.Product_Activity;

import java.util.HashMap;

import app.callback.DebouncedClickListener;
import app.model.ProductItem2;
import app.util.UiHelper;

public class ProductQrCodeTask extends DebouncedClickListener {

    public final Product_Activity.ProductAdapter holder;
    public final int position;

    public ProductQrCodeTask(Product_Activity.ProductAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Product_Activity activity = holder.activity;
        // The item is looked up at click time, so position must still index into products then.
        ProductItem2 item = activity.products.get(position);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", item.id);
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListProductQRCode", param, new ProductPicCallback(activity));
    }
}
