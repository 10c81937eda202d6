/*
 * Handles the response from saving a store address. The content is not read; a success toast is
 * shown, then the page sets result code 1002 with an empty Intent and finishes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Store_Address_Mod_Activity;

import org.json.JSONObject;

public class StoreAddressModResultHandler implements JsonCallback {
   public final Store_Address_Mod_Activity activity;
   public StoreAddressModResultHandler(Store_Address_Mod_Activity activity) {
      this.activity = activity;
   }
   @Override
   public void onResponse(JSONObject result) {
      UiHelper.showSuccessToast(
         activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
               Intent returnBL = new Intent();
               // setResult precedes finish so the opener receives 1002 in onActivityResult.
               activity.setResult(1002, returnBL);
               activity.finish();
            }
         });
   }
}
