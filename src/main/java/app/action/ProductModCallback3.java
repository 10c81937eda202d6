/*
 * A success callback for the product edit screen whose constructor and onSuccess are both empty.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Mod_Activity;

public class ProductModCallback3 implements SuccessCallback {
    public ProductModCallback3(Product_Mod_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
