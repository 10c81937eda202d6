/*
 * Turns the link response into a two-level list on the activity. Each entry of i_link becomes a
 * LinkItem with its id, its name and a list of LinkItem2 children built from that entry's i_list
 * array.
 */
package app.action;

import cn.melmeto.page.Mini_Set_Pic_Add_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.JsonCallback;
import app.core.model.LinkItem;
import base.common.model.LinkItem2;

public class MiniPicParser implements JsonCallback {

    public final Mini_Set_Pic_Add_Activity activity;
    public MiniPicParser(Mini_Set_Pic_Add_Activity activity) { this.activity = activity; }
    @Override
    public void onResponse(JSONObject response) {
        ArrayList<LinkItem2> lst2;
        // The list is replaced rather than appended to, so each response rebuilds the whole tree.
        activity.linkList = new ArrayList<>();
        JSONArray oneLink = response.optJSONArray("i_link");
        for (int i = 0; i < oneLink.length(); i++) {

            // Build the second-level link list
            lst2 = new ArrayList<>();
            JSONArray twoLink = oneLink.optJSONObject(i).optJSONArray("i_list");
            // Each child takes id, i_name and i_link. optString gives an empty string for a
            // missing key.
            for (int j = 0; j < twoLink.length(); j++) { lst2.add(new LinkItem2(twoLink.optJSONObject(j).optString("id"), twoLink.optJSONObject(j).optString("i_name"), twoLink.optJSONObject(j).optString("i_link"))); }

            // Add the first-level item
            LinkItem item = new LinkItem(oneLink.optJSONObject(i).optString("id"), oneLink.optJSONObject(i).optString("i_name"), lst2);
            activity.linkList.add(item);
        }
    }
}
