/*
 * Fills the distribution settings screen from a server JSON response. Each of five rows gets a
 * title, a summary built from response fields, and the action label 设置. Every lookup uses
 * optString, so a missing key reads as an empty string rather than throwing.
 */
package app.action;

import android.text.TextUtils;

import app.callback.JsonCallback;
import app.util.UiHelper;
import app.helper.ViewHelper;

import cn.melmeto.R;
import cn.melmeto.page.Agent_Set_Activity;

import org.json.JSONObject;

public class AgentSetCallback implements JsonCallback {

    public final Agent_Set_Activity activity;

    public AgentSetCallback(Agent_Set_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The summary starts with 已开启, then the i_agent_num value, then 个组别; appendOptString
        // receives the response, the key, the starting builder and the suffix.
        UiHelper.bindTitleNameValueText(activity.context, R.id.i_group, "分销组别",
                ViewHelper.appendOptString(response, "i_agent_num", ViewHelper.newBuilder("已开启"), "个组别"), "设置");
        // The builder holds min-max元, for example 10 and 500 give 10-500元, and it is followed by
        // 需要审核 when i_agent_money_out_pass is "1" and by 无需审核 otherwise; missing limits give -元.
        UiHelper.bindTitleNameValueText(activity.context, R.id.i_money_out, "提现设置",
                ViewHelper.appendAndBuild(
                        ViewHelper.newBuilder("")
                                .append(response.optString("i_agent_money_out_min"))
                                .append("-")
                                .append(response.optString("i_agent_money_out_max"))
                                .append("元,"),
                        response.optString("i_agent_money_out_pass").equals("1") ? "需要审核" : "无需审核",
                        ""
                ), "设置");
        UiHelper.bindTitleNameValueText(activity.context, R.id.i_agent_open_funs, "分销商权限",
                response.optString("i_agent_open_funs").equals("1") ? "可开通一级粉丝分销权限" : "不允许开通一级粉丝分销权限", "设置");
        // Only emptiness of i_agent_intr is shown, so a missing key also counts as 未设置.
        UiHelper.bindTitleNameValueText(activity.context, R.id.i_agent_intr, "分销说明", TextUtils.isEmpty(response.optString("i_agent_intr")) ? "未设置" : "已设置", "设置");
        // If i_agent_show is not "1", the text is 未开通申请 whatever i_agent_open_pay holds; otherwise
        // an open_pay of "1" gives 交易后可申请 and any other value gives 可直接申请.
        String showText = response.optString("i_agent_show").equals("1") ?
                response.optString("i_agent_open_pay").equals("1") ? "交易后可申请" : "可直接申请"
                : "未开通申请";
        UiHelper.bindTitleNameValueText(activity.context, R.id.i_agent_show, "申请设置", showText, "设置");
    }
}
