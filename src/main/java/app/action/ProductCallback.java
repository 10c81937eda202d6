/*
 * A success callback whose constructor ignores the activity and whose onSuccess does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Product_Activity;

public class ProductCallback implements SuccessCallback {
    public ProductCallback(Product_Activity ignoredActivity) {}
    @Override public void onSuccess() {}
}
