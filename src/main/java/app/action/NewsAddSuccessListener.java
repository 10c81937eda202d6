/*
 * A SuccessCallback with an empty onSuccess. It ignores the activity it is given.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.News_Add_Activity;

public class NewsAddSuccessListener implements SuccessCallback {
    public NewsAddSuccessListener(News_Add_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
