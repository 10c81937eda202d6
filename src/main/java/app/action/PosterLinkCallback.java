/*
 * Turns a JSON response of link groups into LinkItem groups, each holding its LinkItem2 entries.
 * It appends them to the poster activity's links list, then opens the first poster-adding page
 * with that list.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;

import app.core.model.LinkItem;
import base.common.model.LinkItem2;

import cn.melmeto.page.Poster_Activity;
import cn.melmeto.page.Poster_Add_First_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PosterLinkCallback implements JsonCallback {
    public final Poster_Activity activity;

    public PosterLinkCallback(final Poster_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(final JSONObject data) {
        final JSONArray links = data.optJSONArray("i_link");
        // Each i_link element needs an i_list array. Every entry in that array becomes one
        // LinkItem2 built from its id, i_name and i_link.
        for (int i = 0; i < links.length(); i++) {
            final ArrayList<LinkItem2> categories = new ArrayList<>();
            final JSONArray linkList = links.optJSONObject(i).optJSONArray("i_list");
            for (int j = 0; j < linkList.length(); j++) {
                final LinkItem2 category = new LinkItem2(linkList.optJSONObject(j).optString("id"), linkList.optJSONObject(j).optString("i_name"), linkList.optJSONObject(j).optString("i_link"));
                categories.add(category);
            }

            final LinkItem group = new LinkItem(links.optJSONObject(i).optString("id"), links.optJSONObject(i).optString("i_name"), categories);
            // Groups are appended rather than replacing earlier ones, so a repeated response adds
            // the same groups again.
            this.activity.links.add(group);
        }

        final Intent intent = new Intent(this.activity.context, Poster_Add_First_Activity.class);
        intent.putParcelableArrayListExtra("LinkList", this.activity.links);
        // The result for request code 1001 comes back to the poster activity.
        this.activity.startActivityForResult(intent, 1001);
    }
}
