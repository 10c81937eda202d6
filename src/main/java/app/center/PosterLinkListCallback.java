/*
 * Turns a JSON response into link groups, each holding its own sub-links, and appends them to the
 * store fragment's link list. It then opens Poster_Add_First_Activity with that whole list as a
 * parcelable extra.
 */
package app.center;

import android.content.Intent;

import app.callback.JsonCallback;
import app.core.model.LinkItem;
import base.common.model.LinkItem2;
import cn.melmeto.page.Poster_Add_First_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PosterLinkListCallback implements JsonCallback {
	
	public final StoreFragment page;
	
	public PosterLinkListCallback(StoreFragment page) {
		this.page = page;
	}
	
	@Override
	public void onResponse(JSONObject obj) {
		// The response must carry an "i_link" array, and each entry an "i_list" array, because
		// optJSONArray yields null when a key is absent.
		JSONArray links = obj.optJSONArray("i_link");
		for (int i = 0; i < links.length(); i++) {
			ArrayList<LinkItem2> link2_list = new ArrayList<>();
			JSONArray list = links.optJSONObject(i).optJSONArray("i_list");
			for (int j = 0; j < list.length(); j++) {
				link2_list.add(new LinkItem2(
						list.optJSONObject(j).optString("id"),
						list.optJSONObject(j).optString("i_name"),
						list.optJSONObject(j).optString("i_link")
				));
			}
			LinkItem link = new LinkItem(
					links.optJSONObject(i).optString("id"),
					links.optJSONObject(i).optString("i_name"),
					link2_list
			);
			// Earlier entries are not cleared, so each response adds to whatever the list already
			// holds.
			this.page.linkList.add(link);
		}
		Intent i3 = new Intent(this.page.Context_This, Poster_Add_First_Activity.class);
		i3.putParcelableArrayListExtra("LinkList", this.page.linkList);
		// Started through the fragment rather than its activity, so the 1001 result returns to the
		// fragment itself.
		this.page.startActivityForResult(i3, 1001);
	}
	
}
