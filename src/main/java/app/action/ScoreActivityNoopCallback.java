package app.action;

import app.callback.Callbacks;
import cn.melmeto.page.Score_Activity;

/**
 * Dialog callback that does nothing; the activity argument is ignored.
 */
public class ScoreActivityNoopCallback implements Callbacks.CancelCallback {
    public ScoreActivityNoopCallback(Score_Activity _outer) {}

    @Override
    public void onSuccess() {
    }
}
