package app.action;

import app.callback.dialog.CancelCallback;

import cn.melmeto.page.News_Activity;

/**
 * Does nothing; the activity argument is not kept.
 */
public class NewsEmptyListener implements CancelCallback {
   public NewsEmptyListener(News_Activity activity) {}
   @Override
   public void onSuccess() {
   }
}
