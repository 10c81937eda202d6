/*
 * Handles the response after the user saves profile data on the class page. A success toast is
 * shown, and when it reports success, birthday, age and sex are written into the BaseUser
 * preferences. The birthday view is hidden, and the prompt is either hidden, with the list
 * reloaded, or shown, depending on the returned sex.
 */
package app.action;

import android.view.View;
import android.content.SharedPreferences;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.View_Class_Activity;

import org.json.JSONObject;

/**
 * ViewClassCallback2：班级详情用户信息回调。
 * 成功后将生日、年龄、性别保存到 SharedPreferences 并更新界面。
 */
public class ViewClassCallback2 implements JsonCallback {
    public final View_Class_Activity activity;

    public ViewClassCallback2(View_Class_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject rst) {
        UiHelper.showSuccessToast(this.activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // All three editors write to the same BaseUser preferences file in mode 0, one
                // field each.
                SharedPreferences.Editor editor = ViewClassCallback2.this.activity.context.getSharedPreferences("BaseUser", 0).edit();
                ViewHelper.saveJsonField(rst, "i_birthday", editor, "i_birthday");
                SharedPreferences.Editor editor2 = ViewClassCallback2.this.activity.context.getSharedPreferences("BaseUser", 0).edit();
                ViewHelper.saveJsonField(rst, "i_age", editor2, "i_age");
                SharedPreferences.Editor editor3 = ViewClassCallback2.this.activity.context.getSharedPreferences("BaseUser", 0).edit();
                ViewHelper.saveJsonField(rst, "i_sex", editor3, "i_sex");
                // The birthday entry view is hidden whatever sex comes back.
                ViewClassCallback2.this.activity.findViewById(R.id.i_user_set_birthday_view).setVisibility(View.GONE);
                // Only "1" or "2" count as a set sex. Any other value, such as "" or "0", keeps
                // the i_user_set_birthday prompt visible and skips the reload.
                if (rst.optString("i_sex").equals("1") || rst.optString("i_sex").equals("2")) {
                    ViewClassCallback2.this.activity.findViewById(R.id.i_user_set_birthday).setVisibility(View.GONE);
                    // pageNo is reset before loadData so that the reload starts from the first
                    // page.
                    ViewClassCallback2.this.activity.pageNo = 1;
                    ViewClassCallback2.this.activity.loadData();
                    return;
                }
                ViewClassCallback2.this.activity.findViewById(R.id.i_user_set_birthday).setVisibility(View.VISIBLE);
            }
        });
    }
}
