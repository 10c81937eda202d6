/*
 * Confirm listener that does nothing when called; the constructor discards its activity.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Score_Add_Activity;

public class ScoreAddCallback3 implements SuccessCallback {
    @Override
    public void onSuccess() {

    }

    public ScoreAddCallback3(Score_Add_Activity activity) {
    }
}
