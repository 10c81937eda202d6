/*
 * Handles the response to saving the store phone number. It shows a success toast, and once the
 * toast's callback fires it sets result code 1002 with an empty Intent and closes the screen.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Store_Set_Tel_Activity;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

public class StoreSetTelResponse implements JsonCallback {
    public final Store_Set_Tel_Activity activity;

    public StoreSetTelResponse(Store_Set_Tel_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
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
