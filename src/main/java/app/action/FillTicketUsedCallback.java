/*
 * Copies i_name and i_value from a server JSON reply into the matching text views of the
 * used-ticket screen.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Member_Ticket_Used_Activity;

import org.json.JSONObject;

/**
 * 填充优惠券信息
 */
public class FillTicketUsedCallback implements JsonCallback {

    public final Member_Ticket_Used_Activity activity;

    public FillTicketUsedCallback(Member_Ticket_Used_Activity activity) {
        this.activity = activity;
    }

    /**
     * optString turns missing keys into empty strings, which clears the views.
     */
    @Override
    public void onResponse(JSONObject json12) {
        // 填充数据
        UiHelper.setValueText(activity.context, R.id.i_name, json12.optString("i_name"));
        UiHelper.setValueText(activity.context, R.id.i_value, json12.optString("i_value"));
    }
}
