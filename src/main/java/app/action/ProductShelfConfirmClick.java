/*
 * Asks for confirmation before listing one product of Product_Activity, handing the item and its
 * position to ProductListingCallback and passing EmptyProductCallback as the dialog's other
 * callback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.ProductItem2;
import app.util.UiHelper;
import cn.melmeto.page.Product_Activity;

public class ProductShelfConfirmClick extends DebouncedClickListener {
    private final Product_Activity.ProductAdapter owner; private final int position;
    public ProductShelfConfirmClick(Product_Activity.ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onDebouncedClick() {
        Product_Activity activity = owner.activity;
        // The item is looked up from the captured position at click time, not when the listener
        // was built.
        ProductItem2 item = activity.products.get(position);
        UiHelper.showConfirm(activity.context, "确定要上架此商品么？",
                new ProductListingCallback(activity, item, position),
                new EmptyProductCallback(activity));
    }
}
