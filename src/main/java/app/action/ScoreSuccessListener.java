/*
 * A SuccessCallback whose onSuccess runs no code. The activity argument is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Score_Activity;

public class ScoreSuccessListener implements SuccessCallback {
    public ScoreSuccessListener(Score_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
