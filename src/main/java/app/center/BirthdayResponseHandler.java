/*
 * Reply handler for a birthday submission: once the success toast calls back, it copies
 * i_birthday, i_age and i_sex from the reply into the BaseUser preferences, hides the birthday
 * view and reloads the fragment's user info and member data. Its body matches the inline reply
 * callback in BirthdaySubmitListener.
 */
package app.center;

import android.content.SharedPreferences;
import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;
import cn.melmeto.R;

import org.json.JSONObject;

public class BirthdayResponseHandler implements JsonCallback {
	public final CenterFragment fragment;

	public BirthdayResponseHandler(CenterFragment centerFragment) {
		fragment = centerFragment;
	}

	@Override
	public void onResponse(final JSONObject response) {
		UiHelper.showSuccessToast(fragment.context, "", new SuccessCallback() {
			@Override
			public void onSuccess() {
				// Each field gets its own editor on the same private (mode 0) preferences file,
				// and the reply key and preference key are identical.
				SharedPreferences.Editor edit = fragment.context.getSharedPreferences("BaseUser", 0).edit();
				ViewHelper.saveJsonField(response, "i_birthday", edit, "i_birthday");
				SharedPreferences.Editor edit2 = fragment.context.getSharedPreferences("BaseUser", 0).edit();
				ViewHelper.saveJsonField(response, "i_age", edit2, "i_age");
				SharedPreferences.Editor edit3 = fragment.context.getSharedPreferences("BaseUser", 0).edit();
				ViewHelper.saveJsonField(response, "i_sex", edit3, "i_sex");
				fragment.rootView.findViewById(R.id.i_user_set_birthday_view).setVisibility(View.GONE);
				fragment.loadUserInfo();
				fragment.loadMemberData();
			}
		});
	}
}
