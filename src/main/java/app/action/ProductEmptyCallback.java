package app.action;

import app.callback.DialogCallbacks;
import cn.melmeto.page.Product_Activity;

/**
 * Cancel callback that does nothing. The activity argument is not kept.
 */
public class ProductEmptyCallback implements DialogCallbacks.CancelCallback {

    public ProductEmptyCallback(Product_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
