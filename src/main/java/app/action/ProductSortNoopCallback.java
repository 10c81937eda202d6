/*
 * Success callback with an empty onSuccess; the given activity is discarded.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Sort_Activity;

public class ProductSortNoopCallback implements SuccessCallback { public ProductSortNoopCallback(Product_Sort_Activity activity) {}

    @Override
    public void onSuccess() {} }
