/*
 * On a debounced tap in the price list of the add-product page, opens a single-image picker. The
 * chosen image is handed to a ProductUploadCallback built with the page and this row's position.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.callback.PictureSelectorHelper;

import cn.melmeto.page.Product_Add_Activity;

public class ProductAddSelectAction extends DebouncedClickListener {

	public final Product_Add_Activity.PriceAdapter parent;
	public final int position;

	public ProductAddSelectAction(Product_Add_Activity.PriceAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onDebouncedClick() {
		Product_Add_Activity pageCtx = parent.activity;
		int pos = position;
		PictureSelectorHelper.selectSingleImage(
			pageCtx.context, new ProductUploadCallback(pageCtx, pos)
		);
	}
}
