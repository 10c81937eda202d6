/*
 * Removes the price group at the bound row and redraws the price list.
 */
package app.action;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Product_Mod_Activity;

public class ProductModRemoveAction extends DebouncedClickListener {
    public final Product_Mod_Activity.PriceAdapter owner;
    public final int position;

    public ProductModRemoveAction(Product_Mod_Activity.PriceAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Product_Mod_Activity activity = owner.activity;
        int index = position;
        // The int argument selects List.remove by index, not by object, so an index past the end
        // throws.
        activity.styleGroups.remove(index);
        activity.priceAdapter.notifyDataSetChanged();
    }
}
