/*
 * Response handler that writes the returned i_remark into the i_remark value view; a missing field
 * shows an empty string, because optString returns "" for absent keys.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Member_Remark_Activity;

import org.json.JSONObject;

/**
 * 接口回调：显示返回的备注内容。
 */
public class MemberRemarkResponse implements JsonCallback {

    public final Member_Remark_Activity activity;

    public MemberRemarkResponse(Member_Remark_Activity src) {
        this.activity = src;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.setValueText(activity.context, R.id.i_remark, json.optString("i_remark"));
    }
}
