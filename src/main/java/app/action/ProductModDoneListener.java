/*
 * No-op success callback for the product edit screen; the activity argument is ignored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Mod_Activity;

public class ProductModDoneListener implements SuccessCallback {
    public ProductModDoneListener(Product_Mod_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
