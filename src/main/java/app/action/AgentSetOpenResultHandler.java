/*
 * Reacts to a save response from the open-settings page. The response body is ignored and a
 * success toast is shown; when the toast's callback fires, the page returns result code 1002 with
 * an empty Intent and closes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Agent_Set_Open_Activity;

import org.json.JSONObject;

public class AgentSetOpenResultHandler implements JsonCallback {
   public final Agent_Set_Open_Activity activity;
   public AgentSetOpenResultHandler(Agent_Set_Open_Activity activity) {
      this.activity = activity;
   }
   @Override
   public void onResponse(JSONObject result) {
      UiHelper.showSuccessToast(
         activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
               Intent returnBL = new Intent();
               // setResult is called before finish so the calling page receives code 1002 in its
               // onActivityResult.
               activity.setResult(1002, returnBL);
               activity.finish();
            }
         });
   }
}
