/*
 * A dialog success callback for the product screen whose constructor and onSuccess both do
 * nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Activity;

public class ProductEmptyCallback implements SuccessCallback {

    public ProductEmptyCallback(Product_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
