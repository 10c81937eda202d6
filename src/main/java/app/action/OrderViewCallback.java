/*
 * Success callback tied to the order view page; the constructor keeps nothing and onSuccess does
 * nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderViewCallback implements SuccessCallback {
    public OrderViewCallback(final Order_Mall_View_Activity activity) {}

    @Override
    public void onSuccess() {
    }
}
