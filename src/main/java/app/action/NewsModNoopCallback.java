/*
 * Success callback that performs no action and keeps no reference to the activity it is built
 * with.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.News_Mod_Activity;

public class NewsModNoopCallback implements SuccessCallback {
    public NewsModNoopCallback(News_Mod_Activity _outer) {
        // nothing to do
    }

    @Override
    public void onSuccess() {
        // do nothing
    }
}
