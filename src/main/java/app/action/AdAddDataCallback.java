/*
 * Fills the ad-add screen's two pick lists from the server's JSON reply. "i_field_list" becomes a
 * flat list of CheckableItem fields, and "i_link" becomes a two-level list in which each LinkItem
 * owns the LinkItem2 rows built from its own "i_list" array. Both page lists are replaced with new
 * ArrayLists on every call, so entries from an earlier reply never carry over.
 */
package app.action;

import cn.melmeto.page.Ad_Add_Activity;

import java.util.ArrayList;

import app.callback.JsonCallback;
import common.core.model.CheckableItem;
import app.core.model.LinkItem;
import base.common.model.LinkItem2;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdAddDataCallback implements JsonCallback {
    public final Ad_Add_Activity page;

    public AdAddDataCallback(Ad_Add_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {

        // The list is replaced before the loop, so a reply with an empty array leaves the page
        // with an empty list.
        page.fieldItems = new ArrayList<>();
        JSONArray jSONArray = jSONObject.optJSONArray("i_field_list");
        // The loop expects "i_field_list" to be present as a JSON array, because optJSONArray
        // returns null for a missing key.
        for (int i = 0; i < jSONArray.length(); i++) {
            // Each field starts unchecked (false), and its id, name and code are read from the
            // same array element.
            CheckableItem fieldItem = new CheckableItem(jSONArray.optJSONObject(i).optString("id"), jSONArray.optJSONObject(i).optString("i_name"), jSONArray.optJSONObject(i).optString("i_code"), false);
            page.fieldItems.add(fieldItem);
        }

        // Only the field adapter is notified here; the link list below is rebuilt without a notify
        // in this method.
        page.fieldAdapter.notifyDataSetChanged();

        page.linkList = new ArrayList<>();
        JSONArray jSONArray1 = jSONObject.optJSONArray("i_link");
        // Each outer entry yields exactly one LinkItem; for example, an entry whose "i_list" holds
        // two objects becomes one LinkItem with two LinkItem2 children.
        for (int i = 0; i < jSONArray1.length(); i++) {
            ArrayList<LinkItem2> sublist = new ArrayList<>();
            JSONArray jSONArray2 = jSONArray1.optJSONObject(i).optJSONArray("i_list");
            for (int j = 0; j < jSONArray2.length(); j++) {
                sublist.add(new LinkItem2(jSONArray2.optJSONObject(j).optString("id"),
                        jSONArray2.optJSONObject(j).optString("i_name"),
                        jSONArray2.optJSONObject(j).optString("i_link")));
            }
            LinkItem link = new LinkItem(jSONArray1.optJSONObject(i).optString("id"),
                    jSONArray1.optJSONObject(i).optString("i_name"),
                    sublist);
            page.linkList.add(link);
        }
    }
}
