/*
 * A success callback that ignores its activity argument and does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.News_Activity;

public class NewsCallback implements SuccessCallback {
    public NewsCallback(News_Activity activity) {}
    @Override public void onSuccess() {}
}
