/*
 * On a successful save response it shows a success toast. From the toast's callback it returns
 * result code 1005 and closes the brand screen.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

import org.json.JSONObject;

public class VideoBrandSaveHandler implements JsonCallback {
    public final Video_Broad_Brand_Act_Activity activity;

    public VideoBrandSaveHandler(Video_Broad_Brand_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        UiHelper.showSuccessToast(this.activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The result carries an empty intent with no extras, so only the code 1005 is
                // passed back.
                VideoBrandSaveHandler.this.activity.setResult(1005, intent);
                VideoBrandSaveHandler.this.activity.finish();
            }
        });
    }
}
