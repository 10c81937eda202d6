/*
 * A success callback for the product edit screen; its onSuccess does nothing.
 */
package app.action;

import cn.melmeto.page.Product_Mod_Activity;

import app.callback.dialog.SuccessCallback;

public class ProductModCallback2 implements SuccessCallback {
    public ProductModCallback2(Product_Mod_Activity activity) {}

    @Override
    public void onSuccess() {}
}
