/*
 * Debounced click on the price list of Product_Add_Activity that delegates to the activity's
 * addSpec.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Add_Activity;

public class ProductAddRowAction extends DebouncedClickListener {
    public final Product_Add_Activity.PriceAdapter owner;

    public ProductAddRowAction(Product_Add_Activity.PriceAdapter owner) {
        this.owner = owner;
    }

    @Override public void onDebouncedClick() {
        owner.activity.addSpec();
    }
}
