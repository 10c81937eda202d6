package app.action;

import app.callback.DialogCallbacks;

import cn.melmeto.page.News_Add_Activity;

/**
 * No-op success callback. The activity passed in is ignored.
 */
public class NewsAddSuccessCallback implements DialogCallbacks.SuccessCallback {
    public NewsAddSuccessCallback(News_Add_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
