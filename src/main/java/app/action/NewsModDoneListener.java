/*
 * No-op dialog success callback for the news edit screen; its activity argument is discarded.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.News_Mod_Activity;

public class NewsModDoneListener implements SuccessCallback {
    public NewsModDoneListener(News_Mod_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
