package app.action;

import app.callback.Callbacks;
import cn.melmeto.page.Store_Person_Activity;

/**
 * Dialog callback that does nothing; the activity argument is ignored.
 */
public class StorePersonNoopCallback implements Callbacks.CancelCallback {
    public StorePersonNoopCallback(Store_Person_Activity _outer) {
        // nothing to do
    }

    @Override
    public void onSuccess() {
        // do nothing
    }
}
