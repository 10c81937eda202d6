/*
 * Runs after the user confirms deleting a picture block. It posts the stored page id to the delete
 * endpoint. When a JSON response arrives it shows a success toast, and that toast's callback
 * stores result code 1002 on the activity and reloads the pictures.
 */
package app.action;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Pic_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class MiniSetPicDeleteCallback implements SuccessCallback {
    public final Mini_Set_Pic_Activity activity;
    public final String pageId;

    public MiniSetPicDeleteCallback(Mini_Set_Pic_Activity activity, String pageId) {
        this.activity = activity;
        this.pageId = pageId;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> API_params = new HashMap<>();
        API_params.put("id", pageId);
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockPicDel", API_params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject res) {
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // The page stays open at this point. resultCode is only stored on the
                        // activity, and the list is reloaded with a null argument so the deletion
                        // disappears from view.
                        activity.resultCode = 1002;
                        activity.loadPics(null);
                    }
                });
            }
        });
    }
}
