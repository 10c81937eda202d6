/*
 * After confirmation, posts a delete request for one page block by its id. On response it sets the
 * screen's resultCode to 1002, shows a success toast and reloads the style once the toast's
 * callback runs.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class MiniBlockDelCallback implements SuccessCallback {
    private final Mini_Set_Activity activity;
    private final String blockId;

    public MiniBlockDelCallback(Mini_Set_Activity activity, String blockId) {
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", this.blockId);
        UiHelper.postRequest(this.activity.context, "https://api.appdemo.example/BaseApiUser/SetWXAPPPageBlockDel", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                // Set before the toast, so the screen holds 1002 whether or not the toast callback
                // ever runs.
                activity.resultCode = 1002;
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        activity.loadStyle();
                    }
                });
            }
        });
    }
}
