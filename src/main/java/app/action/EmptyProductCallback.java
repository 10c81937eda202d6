/*
 * Do-nothing success callback; its constructor takes the product screen but keeps no reference.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Activity;

public class EmptyProductCallback implements SuccessCallback {

    public EmptyProductCallback(Product_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
