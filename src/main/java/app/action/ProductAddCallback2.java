/*
 * Confirm listener whose onSuccess does nothing; the activity passed in is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Add_Activity;

public class ProductAddCallback2 implements SuccessCallback {
    @Override
    public void onSuccess() {
    }

    public ProductAddCallback2(Product_Add_Activity activity) {
    }
}
