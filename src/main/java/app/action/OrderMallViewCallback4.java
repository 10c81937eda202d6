/*
 * A no-op SuccessCallback whose constructor discards the activity.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Mall_View_Activity;

/**
 * OrderMallViewCallback4：Order_Mall_View_Activity 的 CancelCallback。
 * 空实现。
 */
public class OrderMallViewCallback4 implements SuccessCallback {
    public OrderMallViewCallback4(Order_Mall_View_Activity activity) { }

    @Override
    public void onSuccess() { }
}
