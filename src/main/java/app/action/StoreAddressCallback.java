package app.action;

import app.core.callback.dialog.CancelCallback;

import cn.melmeto.page.Store_Address_Activity;

public class StoreAddressCallback implements CancelCallback {
    public StoreAddressCallback(Store_Address_Activity activity) {
    }

    /**
     * Given to a dialog as its CancelCallback; onSuccess takes no action.
     */
    @Override
    public void onSuccess() {

    }
}
