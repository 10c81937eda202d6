/*
 * Success callback for Product_Activity whose onSuccess does nothing. The activity argument is not
 * kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Activity;

public class ProductNoOpCallback implements SuccessCallback {
    public ProductNoOpCallback(Product_Activity a) {}
    @Override public void onSuccess() {}
}
