/*
 * A success callback for the news page whose onSuccess does nothing; the page argument is dropped.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.News_Activity;

public class NewsEmptyListener implements SuccessCallback {
   public NewsEmptyListener(News_Activity activity) {}
   @Override
   public void onSuccess() {
   }
}
