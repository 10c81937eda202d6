/*
 * Supplies a SuccessCallback whose onSuccess does nothing; the Product_Cut_Activity argument is
 * not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Cut_Activity;

public class ProductCutViewCallback implements SuccessCallback {
    public ProductCutViewCallback(Product_Cut_Activity activity) { }
    @Override
    public void onSuccess() {

    }
}
