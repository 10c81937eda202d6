/*
 * Rebuilds the ticket page's field list from the reply's i_field_list array, then tells the field
 * adapter to redraw.
 */
package app.action;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.JsonCallback;

import common.core.model.CheckableItem;

import cn.melmeto.page.Member_Ticket_Add_Activity;

public class MemberTicketAddLoader implements JsonCallback {
    public final Member_Ticket_Add_Activity activity;

    public MemberTicketAddLoader(Member_Ticket_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        // A fresh list replaces the old one, so a repeated load never appends to earlier entries.
        activity.fieldItems = new ArrayList<CheckableItem>();
        JSONArray array = data.optJSONArray("i_field_list");
        // Each entry becomes an unchecked CheckableItem built from its id, i_name and i_code
        // fields.
        for (int i = 0; i < array.length(); i++) {
            //id名称
            CheckableItem item = new CheckableItem(
                    array.optJSONObject(i).optString("id"),
                    array.optJSONObject(i).optString("i_name"),
                    array.optJSONObject(i).optString("i_code"),
                    false);
            activity.fieldItems.add(item);
        }
        activity.fieldAdapter.notifyDataSetChanged();
    }
}
