/*
 * On confirmation, sends the fragment's current sex_state and birthday to the set-birthday
 * endpoint. When the server replies, it shows a success toast. The toast's callback copies
 * i_birthday, i_age and i_sex from the reply into BaseUser preferences, hides the birthday prompt,
 * and reloads user info and the class list.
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
public class SetBirthdayCallback implements SuccessCallback {
    public final ClassFragment page;

    public SetBirthdayCallback(ClassFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onSuccess() {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        // These fields are read when onSuccess runs, not when this callback was built, so values
        // set after construction are the ones sent.
        params.put("i_sex", page.sex_state);
        params.put("i_birthday", page.birthday);
        UiHelper.postRequest(page.context, "https://api.backend.example/BaseApiUser/MemberSetBirthday", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                UiHelper.showSuccessToast(page.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Each key gets a fresh editor on the same BaseUser file, passed to
                        // ViewHelper.saveJsonField with the matching JSON key.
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
        });
    }
}
