package app.action;

import app.core.callback.dialog.CancelCallback;

import cn.melmeto.page.Ad_Activity;

/**
 * Handed to a dialog as its CancelCallback; onSuccess takes no action.
 */
public class AdSuccessCallback implements CancelCallback {
    public AdSuccessCallback(Ad_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
