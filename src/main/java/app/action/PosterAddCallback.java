/*
 * Rebuilds the activity's link groups from a JSON response: each element of i_link becomes a
 * LinkItem whose children are LinkItem2 entries from its i_list, each carrying an id, a name and a
 * link.
 */
package app.action;

import app.callback.JsonCallback;
import app.core.model.LinkItem;
import base.common.model.LinkItem2;
import cn.melmeto.page.Poster_Add_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PosterAddCallback implements JsonCallback {
    public final Poster_Add_Activity activity;
    @Override
    public void onResponse(JSONObject json) {
        // The list is replaced rather than cleared, so a second response starts fresh.
        activity.links = new ArrayList<>();
        JSONArray liArray = json.optJSONArray("i_link");
        for (int i = 0; i < liArray.length(); i++) {
            ArrayList<LinkItem2> pList = new ArrayList<>();
            JSONArray pArray = liArray.optJSONObject(i).optJSONArray("i_list");
            for (int p = 0; p < pArray.length(); p++) {
                // optString yields an empty string for a missing key, so absent fields become
                // empty text.
                pList.add(new LinkItem2(pArray.optJSONObject(p).optString("id"),pArray.optJSONObject(p).optString("i_name"),pArray.optJSONObject(p).optString("i_link")));
            }
            LinkItem linkItem = new LinkItem(liArray.optJSONObject(i).optString("id"),liArray.optJSONObject(i).optString("i_name"),pList);
            activity.links.add(linkItem);
        }
    }

    public PosterAddCallback(Poster_Add_Activity activity) {
        this.activity = activity;
    }
}
