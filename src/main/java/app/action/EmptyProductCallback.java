package app.action;

import app.callback.listener.CancelCallback;
import cn.melmeto.page.Product_Activity;

/**
 * This cancel callback does nothing, and the activity argument is ignored.
 */
public class EmptyProductCallback implements CancelCallback {

    public EmptyProductCallback(Product_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
