/*
 * SuccessCallback for the mall order page; the constructor keeps no reference and onSuccess takes
 * no action.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderMallViewCallback implements SuccessCallback {
    public OrderMallViewCallback(Order_Mall_View_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
