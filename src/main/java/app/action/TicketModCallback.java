/*
 * Fills an edit form from the server's JSON response. Five text fields are set, and four date
 * fields get the same string as both shown name and value. The i_type_begin switch also decides
 * which of two activity panels is visible.
 */
package app.action;

import android.view.View;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Ticket_Mod_Activity;

import org.json.JSONObject;

public class TicketModCallback implements JsonCallback {

    public final Ticket_Mod_Activity activity;

    public TicketModCallback(Ticket_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        UiHelper.setValueText(activity.context, R.id.i_name, response.optString("i_name"));
        // The server's i_value fills the i_money view, the only field here whose response key
        // differs from its view id.
        UiHelper.setValueText(activity.context, R.id.i_money, response.optString("i_value"));
        UiHelper.setValueText(activity.context, R.id.i_date_1_num, response.optString("i_date_1_num"));
        UiHelper.setValueText(activity.context, R.id.i_money_begin, response.optString("i_money_begin"));
        UiHelper.setValueText(activity.context, R.id.i_num, response.optString("i_num"));
        // Each date field takes the raw server string unchanged as both its name and its value.
        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_date_2_begin, response.optString("i_date_2_begin"), response.optString("i_date_2_begin"));
        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_date_2_end, response.optString("i_date_2_end"), response.optString("i_date_2_end"));
        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_act_begin, response.optString("i_act_begin"), response.optString("i_act_begin"));
        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_act_end, response.optString("i_act_end"), response.optString("i_act_end"));


        // Only an exact "1" selects the first mode; anything else, including a missing key, sets
        // the switch to "0", and either way exactly one of the two panels ends up visible.
        if (response.optString("i_type_begin").equals("1")) {
            UiHelper.setSwitchValue(activity.context, R.id.i_type_begin, "1");
            activity.typeBeginFirstShow.setVisibility(View.VISIBLE);
            activity.typeBeginSecondShow.setVisibility(View.GONE);
        } else {
            UiHelper.setSwitchValue(activity.context, R.id.i_type_begin, "0");
            activity.typeBeginFirstShow.setVisibility(View.GONE);
            activity.typeBeginSecondShow.setVisibility(View.VISIBLE);
        }
    }
}
