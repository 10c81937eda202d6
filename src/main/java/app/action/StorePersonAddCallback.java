/*
 * Handles the add-person save response by showing a success toast with empty text and, when the
 * toast's callback fires, setting result 1002 and finishing the activity so the caller can
 * refresh.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Store_Person_Add_Activity;

import org.json.JSONObject;

public class StorePersonAddCallback implements JsonCallback {
    public final Store_Person_Add_Activity activity;
    @Override
    public void onResponse(JSONObject result) {
        UiHelper.showSuccessToast(activity.context,"",new SuccessCallback(){
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                activity.setResult(1002,intent);
                activity.finish();
            }
        });
    }

    public StorePersonAddCallback(Store_Person_Add_Activity activity) {
        this.activity = activity;
    }
}
