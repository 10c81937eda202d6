/*
 * Handles a successful score-settings save. After the success toast's callback fires, the screen
 * returns result code 1002 with an empty Intent and finishes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Score_Set_Activity;

import org.json.JSONObject;

public class ScoreSetSave implements JsonCallback {
    public final Score_Set_Activity activity;

    public ScoreSetSave(Score_Set_Activity activity) { this.activity = activity; }

    @Override
    public void onResponse(JSONObject object) {
        UiHelper.showSuccessToast(this.activity.context,"", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // Finishing happens inside the toast callback, not right after the toast is shown.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }

}
