/*
 * Runs when the VIP change is confirmed. It posts the selected VIP value with the member id. On a
 * response, it shows a success toast and then closes the screen with result code 1002.
 */
package app.action;

import android.content.Context;
import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Member_Vip_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class MemberVipCallback implements SuccessCallback {
    public final Member_Vip_Activity activity;
    public MemberVipCallback(Member_Vip_Activity activity) {
        this.activity = activity;
    }
    @Override public void onSuccess() {
        Context context = activity.context;
        HashMap<String, String> post = new HashMap<>();
        // i_vip is read from the view with id i_service, not from a view named i_vip.
        post.put("i_vip", UiHelper.getValueText(context, R.id.i_service));
        post.put("i_user", activity.memberId);
        String url = "https://api.service.example/BaseApiUser/ListMemberVip";
        // The reply body is never inspected; reaching onResponse is treated as success.
        UiHelper.postRequest(context, url, post, new JsonCallback() {
          @Override
          public void onResponse(JSONObject json) {
            UiHelper.showSuccessToast(context, "", new SuccessCallback() {
              @Override public void onSuccess() {
                Intent intent = new Intent();
                activity.setResult(1002, intent);
                activity.finish();
              }
            });
          }
        });
    }
}
