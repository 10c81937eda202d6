/*
 * Debounced click on one product row, built by the product adapter with that row's index.
 */
package app.action;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Product_Activity;

/**
 * A click passes this row's position to the host's fetchNewSetting.
 */
public class ProductSetNewAction extends DebouncedClickListener {
    public final Product_Activity.ProductAdapter owner;
    public final int index;

    public ProductSetNewAction(final Product_Activity.ProductAdapter owner, final int index) {
        this.owner = owner;
        this.index = index;
    }
    @Override
    public void onDebouncedClick() {
        // The host is reached through the adapter's outer field; index must still match this row
        // when the click fires.
        this.owner.outer.fetchNewSetting(this.index);
    }
}
