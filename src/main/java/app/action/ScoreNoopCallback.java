package app.action;

import app.callback.dialog.CancelCallback;
import cn.melmeto.page.Score_Activity;

/**
 * Does nothing on confirm; the activity argument is neither used nor kept.
 */
public class ScoreNoopCallback implements CancelCallback { public ScoreNoopCallback(Score_Activity activity) {}

    @Override
    public void onSuccess() {} }
