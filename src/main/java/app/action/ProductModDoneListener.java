package app.action;

import app.callback.Callbacks;
import cn.melmeto.page.Product_Mod_Activity;

/**
 * Dialog callback with no follow-up; the activity argument is not kept.
 */
public class ProductModDoneListener implements Callbacks.SuccessCallback {
    public ProductModDoneListener(Product_Mod_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
