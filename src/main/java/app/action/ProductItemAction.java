/*
 * Debounced click handler for one product row. It hands the position captured at construction to
 * the activity's fetchNewSetting, which does the actual work.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Activity;

public class ProductItemAction extends DebouncedClickListener {
    public final int position;
    public final Product_Activity.ProductAdapter owner;

    public ProductItemAction(Product_Activity.ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        this.owner.activity.fetchNewSetting(this.position);
    }
}
