/*
 * Fills the VIP rights screen from a reply, copying i_vip_cut_mall and i_vip_score_mall into the
 * value texts of the views with the same ids; an absent key shows as an empty string.
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.Member_Vip_Right_Activity;

import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

public class MemberVipRightLoader implements JsonCallback {
    public final Member_Vip_Right_Activity activity;

    public MemberVipRightLoader(Member_Vip_Right_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.setValueText(activity.context, R.id.i_vip_cut_mall, json.optString("i_vip_cut_mall"));
        UiHelper.setValueText(activity.context, R.id.i_vip_score_mall, json.optString("i_vip_score_mall"));
    }
}
