package app.action;

import app.callback.dialog.CancelCallback;
import cn.melmeto.page.Product_Activity;

/**
 * Cancel callback that does nothing. The activity argument is ignored.
 */
public class ProductNoOpCallback implements CancelCallback {
    public ProductNoOpCallback(Product_Activity a) {}
    @Override public void onSuccess() {}
}
