package base.app.handler;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Active_Apply_Mod_Activity;

import org.json.JSONObject;

/**
 * After the sign-up is saved: toast, then hand 1002 back to the list and close.
 */
public class ApplyModCallback implements JsonCallback {
    public final Active_Apply_Mod_Activity activity;

    public ApplyModCallback(Active_Apply_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                activity.setResult(1002, new Intent());
                activity.finish();
            }
        });
    }
}
