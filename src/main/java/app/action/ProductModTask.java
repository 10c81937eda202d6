/*
 * Debounced click handler for one row of the price adapter that opens the activity's first style
 * editor for the row position captured when the handler was created.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Mod_Activity;

public class ProductModTask extends DebouncedClickListener {
    public final Product_Mod_Activity.PriceAdapter outer;
    public final int position;

    public ProductModTask(Product_Mod_Activity.PriceAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }
    @Override
    public void onDebouncedClick() {
        outer.activity.showStyleFirstEditor(position);
    }
}
