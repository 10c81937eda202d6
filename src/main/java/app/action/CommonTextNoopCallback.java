/*
 * Success callback that does nothing; the constructor accepts the owning activity but keeps no
 * reference to it.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Common_Text_Activity;

public class CommonTextNoopCallback implements SuccessCallback {

    public CommonTextNoopCallback(Common_Text_Activity _outer) {
        // NOP
    }

    @Override
    public void onSuccess() {
    }
}
