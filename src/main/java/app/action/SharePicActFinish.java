/*
 * Handles the JSON reply of the share picture screen's submit. After a success toast with empty
 * text reports success, it sets result code 1002 with an empty intent and finishes the screen.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Share_Page_Pic_Act_Activity;

import org.json.JSONObject;

public class SharePicActFinish implements JsonCallback {
    private final Share_Page_Pic_Act_Activity activity;

    public SharePicActFinish(Share_Page_Pic_Act_Activity _outer) {
        this.activity = _outer;
    }

    @Override
    public void onResponse(JSONObject data) {
        // The reply body is not inspected; reaching this handler is enough to close the screen
        // once the toast reports success.
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent returnIntent = new Intent();
                activity.setResult(1002, returnIntent);
                activity.finish();
            }
        });
    }
}
