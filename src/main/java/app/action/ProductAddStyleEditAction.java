/*
 * On a debounced tap on a price style row, asks Product_Add_Activity to open the second-style
 * editor for that row's position.
 */
package app.action;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Product_Add_Activity;

public class ProductAddStyleEditAction extends DebouncedClickListener {

    public final Product_Add_Activity.PriceStyleAdapter outer;
    public final int position;

    public ProductAddStyleEditAction(Product_Add_Activity.PriceStyleAdapter adapter, int position) {
        this.outer = adapter;
        this.position = position;
    }

    @Override public void onDebouncedClick() {
        outer.activity.showSecondStyleEditor(position);
    }
}
