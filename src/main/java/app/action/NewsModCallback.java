/*
 * SuccessCallback for the news edit page; the constructor stores nothing and onSuccess does
 * nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.News_Mod_Activity;

public class NewsModCallback implements SuccessCallback {
    public NewsModCallback(News_Mod_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
