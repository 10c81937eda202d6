/*
 * Handles the reply to a store info save by showing a success toast. Then it returns result code
 * 1002 with an empty intent and closes the page.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Store_Set_Info_Activity;

import org.json.JSONObject;

public class StoreSetInfoCallback2 implements JsonCallback {
    public StoreSetInfoCallback2(Store_Set_Info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // Result code 1002 tells the launching activity that the save went through.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }

    public final Store_Set_Info_Activity activity;
}
