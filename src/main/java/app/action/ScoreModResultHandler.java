/*
 * Handles the response from saving points changes. The response body is ignored and a success
 * toast is shown; when the toast's callback fires, the page returns code 1002 with an empty Intent
 * and finishes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Score_Mod_Activity;

import org.json.JSONObject;

public class ScoreModResultHandler implements JsonCallback {
   public final Score_Mod_Activity activity;
   public ScoreModResultHandler(Score_Mod_Activity activity) {
      this.activity = activity;
   }
   @Override
   public void onResponse(JSONObject result) {
      UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
         @Override
         public void onSuccess() {
            Intent returnBL = new Intent();
            activity.setResult(1002, returnBL);
            activity.finish();
         }
      });
   }
}
