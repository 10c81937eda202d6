/*
 * Handles the response to saving member settings. It shows a success toast, and once the toast's
 * callback fires it sets result code 1002 with an empty Intent and closes the screen.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Member_Set_Activity;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

public class MemberSetResponse implements JsonCallback {

    public final Member_Set_Activity activity;
    public MemberSetResponse(Member_Set_Activity activity) { this.activity = activity; }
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
