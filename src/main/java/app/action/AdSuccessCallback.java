/*
 * SuccessCallback for the ad page; its constructor keeps no reference to the page and onSuccess
 * takes no action.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Ad_Activity;

public class AdSuccessCallback implements SuccessCallback {
    public AdSuccessCallback(Ad_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
