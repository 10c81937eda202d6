/*
 * A success callback for the news edit screen; its onSuccess does nothing.
 */
package app.action;

import cn.melmeto.page.News_Mod_Activity;

import app.callback.dialog.SuccessCallback;

public class NewsModCallback2 implements SuccessCallback {
    public NewsModCallback2(News_Mod_Activity activity) {}

    @Override
    public void onSuccess() {}
}
