/*
 * After the server accepts the mini program AppID and key, shows a success toast without reading
 * the response. The toast's callback returns result code 1002 to the caller and closes the
 * activity.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.page.Mini_Key_Appid_Activity;

import org.json.JSONObject;

public class AppidKeySuccessCallback implements JsonCallback {
    public final Mini_Key_Appid_Activity activity;

    public AppidKeySuccessCallback(Mini_Key_Appid_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent returnData = new Intent();
                // The caller's onActivityResult receives 1002 with an Intent that carries no
                // extras.
                activity.setResult(1002, returnData);

                activity.finish();
            }
        });
    }
}
