/*
 * SuccessCallback for the product add page; the constructor stores nothing and onSuccess does
 * nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Product_Add_Activity;

public class ProductAddDoneCallback implements SuccessCallback {
    public ProductAddDoneCallback(Product_Add_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
