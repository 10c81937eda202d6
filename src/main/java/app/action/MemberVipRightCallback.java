/*
 * Handles the reply to a VIP rights save by showing a success toast. After the toast reports
 * success, it returns result code 1002 with an empty intent and closes the page.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Member_Vip_Right_Activity;

import org.json.JSONObject;

public class MemberVipRightCallback implements JsonCallback {
    public final Member_Vip_Right_Activity activity;

    public MemberVipRightCallback(Member_Vip_Right_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // Result code 1002 is what the launching activity receives in its result callback,
                // and the empty intent carries no data.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
