package app.action;

import app.callback.dialog.CancelCallback;
import cn.melmeto.page.Product_Sort_Activity;

/**
 * Does nothing on confirm; the activity argument is neither used nor kept.
 */
public class ProductSortNoopCallback implements CancelCallback { public ProductSortNoopCallback(Product_Sort_Activity activity) {}

    @Override
    public void onSuccess() {} }
