/*
 * On a debounced tap on a spec row of the product add screen, opens the first-style editor for
 * that row's position.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Add_Activity.PriceAdapter;

public class ProductAddSpecEditAction extends DebouncedClickListener {

    public final PriceAdapter owner;
    public final int position;

    public ProductAddSpecEditAction(PriceAdapter owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        owner.activity.showFirstStyleEditor(position);
    }
}
