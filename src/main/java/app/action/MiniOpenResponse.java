/*
 * Response handler for the mini program page: it shows 已授权 when i_mini_verdify is "1" and 去授权 for
 * any other or missing value, then stores i_store on the activity.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Mini_Open_Activity;

import org.json.JSONObject;

/**
 * 接口回调：显示小程序授权状态并记录门店。
 */
public class MiniOpenResponse implements JsonCallback {

    public final Mini_Open_Activity activity;

    public MiniOpenResponse(Mini_Open_Activity src) {
        this.activity = src;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (json.optString("i_mini_verdify").equals("1")) {
            UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_verify, "已授权", "0");
        } else {
            UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_verify, "去授权", "0");
        }
        // If i_store is absent, storeId becomes an empty string rather than null.
        activity.storeId = json.optString("i_store");
        // 读取的值未被使用
        json.optString("i_WXAPP_AppID");

    }
}
