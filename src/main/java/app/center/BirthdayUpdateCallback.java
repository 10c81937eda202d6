/*
 * Response handler for a birthday change. Once the success toast's callback fires, it copies
 * i_birthday, i_age and i_sex from the reply into BaseUser preferences, hides the birthday prompt,
 * then reloads user info and the class list.
 */
package app.center;

import android.content.SharedPreferences;
import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;

import cn.melmeto.R;

import org.json.JSONObject;

// 生日状态变更
public class BirthdayUpdateCallback implements JsonCallback {
    public final ClassFragment page;

    public BirthdayUpdateCallback(ClassFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(page.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Each field gets its own fresh editor on the same BaseUser file, handed to
                // ViewHelper.saveJsonField with matching JSON and preference keys.
                SharedPreferences.Editor i_birthday = page.context.getSharedPreferences("BaseUser", 0).edit();
                ViewHelper.saveJsonField(json, "i_birthday", i_birthday, "i_birthday");
                SharedPreferences.Editor i_age = page.context.getSharedPreferences("BaseUser", 0).edit();
                ViewHelper.saveJsonField(json, "i_age", i_age, "i_age");
                SharedPreferences.Editor i_sex = page.context.getSharedPreferences("BaseUser", 0).edit();
                ViewHelper.saveJsonField(json, "i_sex", i_sex, "i_sex");
                page.rootView.findViewById(R.id.i_user_set_birthday_view).setVisibility(View.GONE);
                page.loadUserInfo();
                page.loadClassList();
            }
        });
    }
}
