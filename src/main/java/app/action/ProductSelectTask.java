/*
 * Debounced click handler for a product row that passes the captured position to the owning
 * activity's fetchGoodSetting.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Activity;

public class ProductSelectTask extends DebouncedClickListener {
    private final Product_Activity.ProductAdapter owner;
    /**
     * Position fixed when the listener is created.
     */
    private final int position;

    public ProductSelectTask(Product_Activity.ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        owner.outer.fetchGoodSetting(position);
    }
}
