/*
 * Debounced click handler for a product row that asks the adapter's activity to fetch the good
 * setting for the position captured at construction.
 */
package app.action;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Product_Activity;

public class ProductActionTask extends DebouncedClickListener {
	public final int position;
	public final Product_Activity.ProductAdapter owner;

	public ProductActionTask(Product_Activity.ProductAdapter x1, int i) {
		owner = x1;
		position = i;
	}

	@Override
	public void onDebouncedClick() {
		owner.activity.fetchGoodSetting(position);
	}
}
