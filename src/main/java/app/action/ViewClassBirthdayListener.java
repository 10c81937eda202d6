/*
 * Confirmed submit of the member's sex and birthday: it posts both values from the activity to the
 * birthday endpoint and shows a success toast on response. When the toast completes, it copies
 * i_birthday, i_age and i_sex from the response into the BaseUser preferences and hides the
 * birthday prompt view. Depending on the returned sex, it then either reloads the page data from
 * page 1 or keeps the set-birthday entry visible.
 */
package app.action;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import app.helper.ViewHelper;
import cn.melmeto.R;
import cn.melmeto.page.View_Class_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ViewClassBirthdayListener implements SuccessCallback {
    public final View_Class_Activity activity;

    public ViewClassBirthdayListener(View_Class_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        View_Class_Activity a = activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("i_sex", a.sexCode);
        params.put("i_birthday", a.birthday);

        UiHelper.postRequest(a.context, "https://api.shop.example/BaseApiUser/MemberSetBirthday", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Each field goes through its own editor, and saving it is left to
                        // saveJsonField.
                        SharedPreferences.Editor edit1 = activity.context.getSharedPreferences("BaseUser", Activity.MODE_PRIVATE).edit();
                        ViewHelper.saveJsonField(json, "i_birthday", edit1, "i_birthday");

                        SharedPreferences.Editor edit2 = activity.context.getSharedPreferences("BaseUser", Activity.MODE_PRIVATE).edit();
                        ViewHelper.saveJsonField(json, "i_age", edit2, "i_age");

                        SharedPreferences.Editor edit3 = activity.context.getSharedPreferences("BaseUser", Activity.MODE_PRIVATE).edit();
                        ViewHelper.saveJsonField(json, "i_sex", edit3, "i_sex");

                        activity.findViewById(R.id.i_user_set_birthday_view).setVisibility(View.GONE);

                        // Only a returned sex of "1" or "2" counts as set. In that case the entry
                        // is hidden and pageNo is reset to 1 before loadData, so loading restarts
                        // at the first page. Any other value, including a missing one, leaves the
                        // entry visible.
                        if (json.optString("i_sex").equals("1") || json.optString("i_sex").equals("2")) {
                            activity.findViewById(R.id.i_user_set_birthday).setVisibility(View.GONE);
                            activity.pageNo = 1;
                            activity.loadData();
                        } else {
                            activity.findViewById(R.id.i_user_set_birthday).setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
