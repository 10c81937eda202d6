/*
 * Handles the reply to the company setting request: after a success toast, its callback sets
 * result code 1002 with an empty intent and closes the activity, handing control back to the
 * caller.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Mini_Open_SetCompany_Activity;

import org.json.JSONObject;

public class CompanyOpenCallback implements JsonCallback {
	public final Mini_Open_SetCompany_Activity activity;

	public CompanyOpenCallback(Mini_Open_SetCompany_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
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
