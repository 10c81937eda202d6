/*
 * Success callback for News_Activity whose onSuccess does nothing. The activity argument is not
 * kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.News_Activity;

public class NewsNoOpCallback implements SuccessCallback {
    public NewsNoOpCallback(News_Activity a) {}
    @Override public void onSuccess() {}
}
