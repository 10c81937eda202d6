/*
 * SuccessCallback for the store address page; the constructor keeps no reference and onSuccess
 * takes no action.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Store_Address_Activity;

public class StoreAddressCallback implements SuccessCallback {
    public StoreAddressCallback(Store_Address_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
