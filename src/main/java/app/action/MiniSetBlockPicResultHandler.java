/*
 * Handles the save response from the second block-picture page. The response body is not read: a
 * success toast is shown, and when its callback fires the page sets result code 1002 with an empty
 * Intent and finishes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Mini_Set_Block_Pic_2_Activity;

import org.json.JSONObject;

public class MiniSetBlockPicResultHandler implements JsonCallback {
   public final Mini_Set_Block_Pic_2_Activity activity;
   public MiniSetBlockPicResultHandler(Mini_Set_Block_Pic_2_Activity activity) {
      this.activity = activity;
   }
   @Override
   public void onResponse(JSONObject result) {
      UiHelper.showSuccessToast(
         activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
               Intent returnBL = new Intent();
               // Setting the result before finish is what lets the opener see code 1002.
               activity.setResult(1002, returnBL);
               activity.finish();
            }
         });
   }
}
