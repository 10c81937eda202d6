/*
 * When the sort request returns, shows a success toast, then returns result code 1005 with an
 * empty intent and finishes. The response body is never read.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Video_Broad_Sort_Act_Activity;

import org.json.JSONObject;

public class VideoBroadSortCallback implements JsonCallback {

    public final Video_Broad_Sort_Act_Activity activity;

    public VideoBroadSortCallback(Video_Broad_Sort_Act_Activity activity) {
        this.activity = activity;
    }
    @Override public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override public void onSuccess() {
                Intent intent = new Intent();
                // Uses 1005 rather than the 1002 used by the other save callbacks here, so the
                // caller can tell this result apart.
                activity.setResult(1005, intent);
                activity.finish();
            }
        });
    }
}
