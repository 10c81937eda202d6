/*
 * A SuccessCallback that ignores its activity argument and does nothing on success.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.News_Add_Activity;

public class NewsAddSuccessCallback implements SuccessCallback {
    public NewsAddSuccessCallback(News_Add_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
