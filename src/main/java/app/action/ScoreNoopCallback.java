/*
 * Empty SuccessCallback; its constructor argument is ignored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Score_Activity;

public class ScoreNoopCallback implements SuccessCallback { public ScoreNoopCallback(Score_Activity activity) {}

    @Override
    public void onSuccess() {} }
