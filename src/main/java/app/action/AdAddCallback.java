/*
 * Handles a successful save on the ad add page. It shows a success toast with an empty message,
 * and once that toast's callback runs it sets result code 1002 with an empty Intent and finishes
 * the activity.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Ad_Add_Activity;

import org.json.JSONObject;

public class AdAddCallback implements JsonCallback {
    public final Ad_Add_Activity activity;

    public AdAddCallback(Ad_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject res) {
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
