/*
 * After a successful password change, it clears the stored login key and shows a re-login alert.
 * Once that alert's callback fires, it opens the login screen with request code 1001.
 */
package app.action;

import android.content.Context;
import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Base_Login_Activity;
import cn.melmeto.page.Store_Set_Psd_Activity;

import org.json.JSONObject;

public class PsdSetCallback implements JsonCallback {
	public final Store_Set_Psd_Activity activity;

	public PsdSetCallback(Store_Set_Psd_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		// i_key is overwritten with an empty string rather than removed, and apply writes it
		// asynchronously.
		activity.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).edit().putString("i_key", "").apply();
		UiHelper.showAlert(activity.context, "设置成功，请重新登录！", new SuccessCallback() {
			@Override
			public void onSuccess() {
				Intent intent = new Intent(activity.context, Base_Login_Activity.class);
				activity.startActivityForResult(intent, 1001);
			}
		});
	}
}
