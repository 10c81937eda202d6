/*
 * SuccessCallback for the score add page; the constructor stores nothing and onSuccess does
 * nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Score_Add_Activity;

public class ScoreAddCallback implements SuccessCallback {
    public ScoreAddCallback(Score_Add_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
