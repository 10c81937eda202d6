/*
 * Confirm handler for opening a service for a member. It gathers the member id and the service,
 * relation, name and phone fields, and posts them to ListMemberServiceAdd. On the response it
 * shows a toast whose callback returns 1002 and closes the screen.
 */
package base.app.listener;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Member_Class_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Opens the chosen service for the member (paid from the store's service-fee balance), then hands
 * 1002 back to the caller.
 */
public class OpenConfirmCallback implements SuccessCallback {
    public final Member_Class_Activity activity;

    public OpenConfirmCallback(Member_Class_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The form fields are read when the dialog is confirmed, so edits made while it was open
        // are included.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", activity.memberId);
        map.put("i_service", UiHelper.getValueText(activity.context, R.id.i_service));
        map.put("i_relation", UiHelper.getValueText(activity.context, R.id.i_relation));
        map.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
        map.put("i_tel", UiHelper.getValueText(activity.context, R.id.i_tel));
        // The JSON is never inspected, so any response that reaches this handler counts as
        // success.
        UiHelper.postRequest(activity.context, "https://api.kidsclass.example/BaseApiUser/ListMemberServiceAdd", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                UiHelper.showSuccessToast(activity.context, "开通成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // The result is set before finish() so the caller receives 1002 when this
                        // screen closes.
                        activity.setResult(1002, new Intent());
                        activity.finish();
                    }
                });
            }
        });
    }
}
