/*
 * Debounced click that removes the spec row of Product_Add_Activity at the position captured when
 * the listener was built.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Add_Activity;

public class ProductAddRemoveAction extends DebouncedClickListener {
    public final Product_Add_Activity.PriceAdapter owner;
    public final int position;

    public ProductAddRemoveAction(Product_Add_Activity.PriceAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public void onDebouncedClick() {
        Product_Add_Activity activity = owner.activity;
        activity.specs.remove(position);
        // Full refresh, because later rows shift: removing index 0 of three moves rows 1 and 2 to
        // indexes 0 and 1.
        activity.priceAdapter.notifyDataSetChanged();
    }
}
