/*
 * Success callback that accepts the order view activity but keeps nothing and does nothing on
 * success.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderMallViewCallback2 implements SuccessCallback {
    public OrderMallViewCallback2(Order_Mall_View_Activity activity) {
        }
    
    @Override
    public void onSuccess() {
        
    }
}
