/*
 * A success callback for the add-product-category screen; its onSuccess does nothing.
 */
package app.action;

import cn.melmeto.page.Product_Sort_Add_Activity;

import app.callback.dialog.SuccessCallback;

public class ProductSortAddCallback implements SuccessCallback {
    public ProductSortAddCallback(Product_Sort_Add_Activity activity) {}

    @Override
    public void onSuccess() {}
}
