/*
 * Provides a success callback for the product page whose onSuccess does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Activity;

public class ProductCallback2 implements SuccessCallback {
    public ProductCallback2(Product_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
