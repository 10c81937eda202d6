package base.app.listener;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Member_Class_Activity;

/**
 * Cancel of the open-service confirmation: nothing is sent.
 */
public class OpenCancelCallback implements SuccessCallback {

    public OpenCancelCallback(Member_Class_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
