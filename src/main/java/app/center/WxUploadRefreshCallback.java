/*
 * On confirmation, posts an empty parameter map to the upload-refresh endpoint and, once a
 * response arrives, calls C0 on the store fragment; the response body is not read.
 */
package app.center;

import java.util.HashMap;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

public class WxUploadRefreshCallback implements SuccessCallback {
	
	public final StoreFragment page;
	
	public WxUploadRefreshCallback(StoreFragment page) {
		this.page = page;
	}
	
	@Override
	public void onSuccess() {
		HashMap<String, String> param1 = new HashMap<>();
		UiHelper.postRequest(this.page.Context_This, "https://api.service.example/BaseApiUser/SetWXAPPUpLoadRefresh", param1, new JsonCallback() {
			@Override
			public void onResponse(JSONObject result1) {
				WxUploadRefreshCallback.this.page.C0();
			}
		});
	}
	
}
