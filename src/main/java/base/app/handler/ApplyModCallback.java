/*
 * Shared save handler for form screens. On any response it shows a success toast, and when the
 * toast's callback runs it sets result 1002 and closes the screen.
 */
package base.app.handler;

import android.app.Activity;
import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import org.json.JSONObject;

/**
 * After a form is saved: toast, then hand 1002 back to the list and close.
 */
public class ApplyModCallback implements JsonCallback {
    public final Activity activity;

    public ApplyModCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // The empty Intent carries no data; the caller reacts to the 1002 code alone.
                activity.setResult(1002, new Intent());
                activity.finish();
            }
        });
    }
}
