/*
 * Debounced click on a price style row that calls showStyleSecondEditor on Product_Mod_Activity
 * with the row's position, captured when the listener was built.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Mod_Activity;

public class ProductModStyleEditAction extends DebouncedClickListener {
    public final Product_Mod_Activity.PriceStyleAdapter owner;
    public final int position;

    public ProductModStyleEditAction(Product_Mod_Activity.PriceStyleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public void onDebouncedClick() {
        owner.activity.showStyleSecondEditor(position);
    }
}
