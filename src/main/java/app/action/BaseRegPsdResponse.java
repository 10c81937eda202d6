/*
 * Response handler for the password-setting request. It copies the returned i_key into the Store
 * shared preferences under the same key, then shows a 设置成功 toast whose callback opens
 * MainActivity.
 */
package app.action;

import android.content.Context;
import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;

import cn.melmeto.MainActivity;
import cn.melmeto.page.Base_Reg_Psd_Activity;

import org.json.JSONObject;

/**
 * 接口回调：保存 i_key 后提示成功并进入主页面。
 */
public class BaseRegPsdResponse implements JsonCallback {

    public final Base_Reg_Psd_Activity activity;

    public BaseRegPsdResponse(Base_Reg_Psd_Activity src) {
        this.activity = src;
    }

    @Override
    public void onResponse(JSONObject json) {
        ViewHelper.saveJsonField(json, "i_key", activity.getSharedPreferences("Store", Context.MODE_PRIVATE).edit(), "i_key");
        UiHelper.showSuccessToast(activity.context, "设置成功", new SuccessCallback() {
            @Override
            public void onSuccess() {
                activity.startActivity(new Intent(activity.context, MainActivity.class));
                // Finishing after starting MainActivity takes the password page off the back
                // stack, so Back does not return to it.
                activity.finish();
            }
        });

    }
}
