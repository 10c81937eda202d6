/*
 * Success callback for Score_Mod_Activity whose onSuccess does nothing. The activity argument is
 * not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Score_Mod_Activity;

public class ScoreModNoOpCallback implements SuccessCallback {
    public ScoreModNoOpCallback(Score_Mod_Activity a) {}
    @Override public void onSuccess() {}
}
