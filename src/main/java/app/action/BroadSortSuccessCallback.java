/*
 * A SuccessCallback that keeps nothing from its activity argument and does nothing when onSuccess
 * is called.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Video_Broad_Sort_Act_Activity;

public class BroadSortSuccessCallback implements SuccessCallback {
    public BroadSortSuccessCallback(Video_Broad_Sort_Act_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
