/*
 * Handles a debounced tap on a product row's delete control. It takes the product at the row's
 * stored position and shows a confirm prompt for permanent deletion, passing
 * ProductDeleteConfirm2, which gets the product and position, and ProductEmptyCallback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.ProductItem2;
import app.util.UiHelper;
import cn.melmeto.page.Product_Activity;
import cn.melmeto.page.Product_Activity.ProductAdapter;

public class ProductDeleteClickListener extends DebouncedClickListener {
    public final ProductAdapter owner;
    public final int position;

    public ProductDeleteClickListener(ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Product_Activity activity = owner.activity;
        int position = this.position;
        // The position is captured when the listener is built. If the products list changed since
        // then, this may pick another product or throw IndexOutOfBoundsException.
        ProductItem2 product = activity.products.get(position);

        UiHelper.showConfirm(
            activity.context,
            "确定要彻底删除此商品么？",
            new ProductDeleteConfirm2(activity, product, position),
            new ProductEmptyCallback(activity)
        );
    }
}
