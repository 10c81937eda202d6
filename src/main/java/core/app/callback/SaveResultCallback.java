/*
 * After the cover upload, posts the edit form's fields plus the activity id to the modify
 * endpoint, with the same answer handling as adding.
 */
package core.app.callback;

import java.util.HashMap;

import app.callback.Uploader;
import app.util.UiHelper;
import base.app.handler.ApplyModCallback;
import cn.melmeto.page.Active_Mod_Activity;
import common.core.listener.SubmitCallback;

/**
 * Runs after the cover upload: sends the edited sign-up activity to ListActiveMod.
 */
public class SaveResultCallback implements Uploader.SuccessCallback {
    public final Active_Mod_Activity activity;

    public SaveResultCallback(Active_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = SubmitCallback.form(activity.context, activity.imageItems, activity.textItems);
        // The id is the only field this request adds to the shared form; adding sends none.
        params.put("id", activity.activeId);
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListActiveMod", params, new ApplyModCallback(activity));
    }
}
