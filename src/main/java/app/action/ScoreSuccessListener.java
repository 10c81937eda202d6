package app.action;

import app.core.callback.dialog.CancelCallback;
import cn.melmeto.page.Score_Activity;

/**
 * A CancelCallback that ignores its activity and whose onSuccess does nothing.
 */
public class ScoreSuccessListener implements CancelCallback {
    public ScoreSuccessListener(Score_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
