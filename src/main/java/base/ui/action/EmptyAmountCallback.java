package base.ui.action;

import android.app.Activity;

import app.callback.dialog.SuccessCallback;

/**
 * Closes the "enter an amount" alert and leaves the form as it is. The activity argument is not
 * kept.
 */
public class EmptyAmountCallback implements SuccessCallback {

    public EmptyAmountCallback(Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
