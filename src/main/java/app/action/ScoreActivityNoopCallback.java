/*
 * Empty success callback; the constructor takes the score activity and ignores it.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Score_Activity;

public class ScoreActivityNoopCallback implements SuccessCallback {
    public ScoreActivityNoopCallback(Score_Activity _outer) {}

    @Override
    public void onSuccess() {
    }
}
