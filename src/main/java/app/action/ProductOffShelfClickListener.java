/*
 * Handles a debounced tap on a product row's off-shelf control. It takes the product at the row's
 * stored position and shows an off-shelf confirm prompt, passing ProductDeleteConfirm with that
 * product and position, plus ProductNoOpCallback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.ProductItem2;
import cn.melmeto.page.Product_Activity;
import cn.melmeto.page.Product_Activity.ProductAdapter;

import app.util.UiHelper;

public class ProductOffShelfClickListener extends DebouncedClickListener {
    public final ProductAdapter owner;
    public final int position;

    public ProductOffShelfClickListener(ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Product_Activity activity = owner.activity;
        int position = this.position;

        // The position is fixed when the listener is built, so the products list must still hold
        // the same order or another product is used.
        ProductItem2 product = activity.products.get(position);

        UiHelper.showConfirm(
            activity.context,
            "确定要下架此商品么？",
            new ProductDeleteConfirm(activity, product, position),
            new ProductNoOpCallback(activity)
        );
    }
}
