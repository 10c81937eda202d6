/*
 * Runs after the user confirms assigning an agent to a member. It reads the agent value from the
 * i_service field and posts it, with the page's userId, to the member-agent endpoint. Any response
 * shows a success toast, then the page returns result code 1002 and finishes; the response content
 * is not inspected.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Member_Agent_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class MemberAgentSubmitHandler implements SuccessCallback {
   public final Member_Agent_Activity activity;
   public MemberAgentSubmitHandler(Member_Agent_Activity activity) {
      this.activity = activity;
   }
   @Override
   public void onSuccess() {
      HashMap<String, String> postData = new HashMap<>();
      // The value is read from the view when the confirmation fires, not when this handler was
      // built, so edits made before confirming are the ones sent.
      postData.put("i_agent", UiHelper.getValueText(activity.context, R.id.i_service));
      postData.put("i_user", activity.userId);
      UiHelper.postRequest(
         activity.context, "https://api.app.example/BaseApiUser/ListMemberAgent", postData, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
               UiHelper.showSuccessToast(
                  activity.context, "", new SuccessCallback() {
                     @Override
                     public void onSuccess() {
                        // The Intent carries no extras, so the caller learns of success only from
                        // code 1002.
                        Intent returnBL = new Intent();
                        activity.setResult(1002, returnBL);
                        activity.finish();
                     }
                  });
            }
         });
   }
}
