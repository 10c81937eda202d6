/*
 * Handles the JSON reply of an ad edit request. It shows a success toast with empty text, and once
 * that toast reports success it closes the edit screen with result code 1002.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Ad_Mod_Activity;

import org.json.JSONObject;

public class AdModFinishHandler implements JsonCallback {
    private final Ad_Mod_Activity activity;

    public AdModFinishHandler(Ad_Mod_Activity _outer) {
        this.activity = _outer;
    }

    @Override
    public void onResponse(JSONObject data) {
        // The reply data is never read. The result is set and the screen finished only inside the
        // toast callback, so the screen stays open until the toast reports success.
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
