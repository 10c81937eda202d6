/*
 * Handles a successful password reset response by showing a success toast and closing the page
 * once the toast's callback fires.
 */
package app.action;

import static app.util.UiHelper.showSuccessToast;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;

import cn.melmeto.page.Base_Set_Psd_Activity;

import org.json.JSONObject;

public class ResetPasswordCallback implements JsonCallback {
    public final Base_Set_Psd_Activity activity;

    public ResetPasswordCallback(final Base_Set_Psd_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(final JSONObject data) {
        showSuccessToast(this.activity.context, "重置成功", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // finish runs only from the toast callback, so the page stays open until then.
                ResetPasswordCallback.this.activity.finish();
            }
        });
    }
}
