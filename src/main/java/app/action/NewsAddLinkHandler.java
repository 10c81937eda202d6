/*
 * Rebuilds the news-edit screen's link group list from the i_link array and binds the i_page row
 * to a label for the current page. Each link whose i_link equals i_page sets linkName, which then
 * selects the row's label. The row is rebound at the end of every group pass, so the final pass
 * decides what stays on screen, after linkName has seen every group. An empty i_link array leaves
 * the row untouched.
 */
package app.action;

import android.text.TextUtils;

import app.callback.JsonCallback;
import app.core.model.LinkItem;
import base.common.model.LinkItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.News_Add_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsAddLinkHandler implements JsonCallback {
    public final News_Add_Activity activity;

    public NewsAddLinkHandler(News_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        this.activity.linkList = new ArrayList<>();
        JSONArray groupArray = data.optJSONArray("i_link");
        String linkName = "";
        for (int i = 0; i < groupArray.length(); i++) {
            ArrayList<LinkItem2> linkItems = new ArrayList<>();
            JSONArray linkArray = groupArray.optJSONObject(i).optJSONArray("i_list");
            for (int i2 = 0; i2 < linkArray.length(); i2++) {
                // A later match overwrites an earlier one, so the last matching link wins.
                if (linkArray.optJSONObject(i2).optString("i_link").equals(data.optString("i_page"))) {
                    linkName = linkArray.optJSONObject(i2).optString("i_name");
                }
                linkItems.add(new LinkItem2(linkArray.optJSONObject(i2).optString("id"), linkArray.optJSONObject(i2).optString("i_name"), linkArray.optJSONObject(i2).optString("i_link")));
            }
            LinkItem linkItem = new LinkItem(groupArray.optJSONObject(i).optString("id"), groupArray.optJSONObject(i).optString("i_name"), linkItems);
            this.activity.linkList.add(linkItem);
            if (!TextUtils.isEmpty(data.optString("i_page"))) {
                // servicetalk is tested for exact equality before the looser servicetel substring
                // test. Each match uses continue to skip the no-action fallback; for example,
                // i_page servicetel12345 shows the call label followed by 12345.
                if (data.optString("i_page").equals("servicetalk")) {
                    UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, "在线客服", "servicetalk");
                    continue;
                } else if (data.optString("i_page").contains("servicetel")) {
                    UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, new StringBuilder("拨打电话：").append(data.optString("i_page").replace("servicetel", "")).toString(), data.optString("i_page"));
                    continue;
                } else if (!TextUtils.isEmpty(linkName)) {
                    UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, linkName, data.optString("i_page"));
                    continue;
                }
            }
            // Hit when i_page is empty or no link has matched yet. A match found in a later group
            // replaces this on a following pass.
            UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, "无任何操作", "");
        }
    }
}
