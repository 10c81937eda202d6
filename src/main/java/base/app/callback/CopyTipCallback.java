package base.app.callback;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Mini_Intr_Activity;

/**
 * Runs after the "copied" toast; the screen stays as it is.
 */
public class CopyTipCallback implements SuccessCallback {

    public CopyTipCallback(Mini_Intr_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
