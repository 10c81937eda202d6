/*
 * Handles a successful response by showing a success toast. When the toast's callback fires, it
 * sets result 1005 with an empty intent and finishes the activity, so the caller receives that
 * code in onActivityResult.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Video_Broad_Product_Act_Activity;

import org.json.JSONObject;

public class VideoBroadProductCallback implements JsonCallback {
    public final Video_Broad_Product_Act_Activity activity;

    public VideoBroadProductCallback(Video_Broad_Product_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Video_Broad_Product_Act_Activity a = activity;

                Intent intent = new Intent();
                a.setResult(1005, intent);
                a.finish();
            }
        });
    }
}
