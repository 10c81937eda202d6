/*
 * Handles a successful score update response: after a success toast, the page returns result code
 * 1002 with an empty intent and closes.
 */
package app.action;

import static app.util.UiHelper.showSuccessToast;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;

import cn.melmeto.page.Member_Score_Act_Activity;

import org.json.JSONObject;

public class SetScoreCallback implements JsonCallback {
    public final Member_Score_Act_Activity activity;

    public SetScoreCallback(final Member_Score_Act_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(final JSONObject data) {
        showSuccessToast(this.activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                final Intent intent = new Intent();
                // Result code 1002 is what the calling page receives in onActivityResult, and the
                // intent carries no extras.
                SetScoreCallback.this.activity.setResult(1002, intent);
                SetScoreCallback.this.activity.finish();
            }
        });
    }
}
