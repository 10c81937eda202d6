/*
 * Sends the sex and birthday held on CenterFragment to the server when invoked as a success
 * callback, then handles the reply inline. The reply path matches BirthdayResponseHandler: after
 * the success toast, the three fields are saved to the BaseUser preferences, the birthday view is
 * hidden, and user info and member data reload.
 */
package app.center;

import android.content.SharedPreferences;
import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;
import cn.melmeto.R;

import java.util.HashMap;

import org.json.JSONObject;

public class BirthdaySubmitListener implements SuccessCallback {
	public final CenterFragment fragment;

	public BirthdaySubmitListener(CenterFragment centerFragment) {
		fragment = centerFragment;
	}

	@Override
	public void onSuccess() {
		HashMap<String, String> hashMap = new HashMap<>();
		// sexType and birthday must already be set on the fragment; whatever values they hold at
		// this moment are sent as i_sex and i_birthday.
		hashMap.put("i_sex", fragment.sexType);
		hashMap.put("i_birthday", fragment.birthday);
		UiHelper.postRequest(fragment.context, "https://api.melmeto.cn/BaseApiUser/MemberSetBirthday", hashMap, new JsonCallback() {
			@Override
			public void onResponse(final JSONObject response) {
				UiHelper.showSuccessToast(fragment.context, "", new SuccessCallback() {
					@Override
					public void onSuccess() {
						SharedPreferences.Editor edit = fragment.context.getSharedPreferences("BaseUser", 0).edit();
						ViewHelper.saveJsonField(response, "i_birthday", edit, "i_birthday");
						SharedPreferences.Editor edit2 = fragment.context.getSharedPreferences("BaseUser", 0).edit();
						ViewHelper.saveJsonField(response, "i_age", edit2, "i_age");
						SharedPreferences.Editor edit3 = fragment.context.getSharedPreferences("BaseUser", 0).edit();
						ViewHelper.saveJsonField(response, "i_sex", edit3, "i_sex");
						// The view is hidden only after the three preference writes are issued,
						// and before both reloads start.
						fragment.rootView.findViewById(R.id.i_user_set_birthday_view).setVisibility(View.GONE);
						fragment.loadUserInfo();
						fragment.loadMemberData();
					}
				});
			}
		});
	}
}
