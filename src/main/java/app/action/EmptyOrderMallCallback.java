/*
 * Success callback that does nothing; the screen passed to the constructor is ignored and not
 * kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Order_Mall_View_Activity;

public class EmptyOrderMallCallback implements SuccessCallback {

    public EmptyOrderMallCallback(Order_Mall_View_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
