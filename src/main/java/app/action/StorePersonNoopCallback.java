/*
 * Success callback that does nothing; its constructor ignores the activity it receives.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Person_Activity;

public class StorePersonNoopCallback implements SuccessCallback {
    public StorePersonNoopCallback(Store_Person_Activity _outer) {
        // nothing to do
    }

    @Override
    public void onSuccess() {
        // do nothing
    }
}
