/*
 * Fills the ad-edit screen from one JSON response. It rebuilds the activity's checkable field list
 * and its link group list, then binds the picture row and the link row. While scanning links it
 * remembers the name of the link whose i_link equals the response's i_url, and that name decides
 * the label shown on the link row. The field adapter is notified only once the new field list is
 * complete.
 */
package app.action;

import android.text.TextUtils;

import app.callback.JsonCallback;
import common.core.model.CheckableItem;
import app.core.model.LinkItem;
import base.common.model.LinkItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Ad_Mod_Activity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdModDataHandler implements JsonCallback {
    public final Ad_Mod_Activity activity;

    public AdModDataHandler(Ad_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        // fieldItems is replaced with a new list rather than added to.
        this.activity.fieldItems = new ArrayList<>();
        JSONArray fieldArray = data.optJSONArray("i_field_list");
        for (int i = 0; i < fieldArray.length(); i++) {
            // A field starts checked when its i_code occurs as a whole entry within the i_field string.
            CheckableItem fieldItem = new CheckableItem(fieldArray.optJSONObject(i).optString("id"), fieldArray.optJSONObject(i).optString("i_name"), fieldArray.optJSONObject(i).optString("i_code"), containsCode(data.optString("i_field"), fieldArray.optJSONObject(i).optString("i_code")));
            this.activity.fieldItems.add(fieldItem);
        }
        this.activity.fieldAdapter.notifyDataSetChanged();
        this.activity.linkList = new ArrayList<>();
        JSONArray groupArray = data.optJSONArray("i_link");
        String linkName = "";
        for (int i2 = 0; i2 < groupArray.length(); i2++) {
            ArrayList<LinkItem2> linkItems = new ArrayList<>();
            JSONArray linkArray = groupArray.optJSONObject(i2).optJSONArray("i_list");
            for (int i3 = 0; i3 < linkArray.length(); i3++) {
                // If several links share the current i_url, the last one scanned across all groups
                // supplies linkName.
                if (linkArray.optJSONObject(i3).optString("i_link").equals(data.optString("i_url"))) {
                    linkName = linkArray.optJSONObject(i3).optString("i_name");
                }
                linkItems.add(new LinkItem2(linkArray.optJSONObject(i3).optString("id"), linkArray.optJSONObject(i3).optString("i_name"), linkArray.optJSONObject(i3).optString("i_link")));
            }
            LinkItem linkItem = new LinkItem(groupArray.optJSONObject(i2).optString("id"), groupArray.optJSONObject(i2).optString("i_name"), linkItems);
            this.activity.linkList.add(linkItem);
        }
        // The picture and link row are bound once, after all groups are read.
        UiHelper.showPicItem(this.activity.context, R.id.i_pic, data.optString("i_pic"));
        if (!TextUtils.isEmpty(data.optString("i_url"))) {
            // The branches are tested in order: the exact value servicetalk, then any value
            // containing servicetel, then a matched link name. Each branch returns, so the
            // fallback below is skipped; for example i_url servicetel12345 shows the call label
            // followed by 12345, and the full i_url is kept as the value.
            if (data.optString("i_url").equals("servicetalk")) {
                UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_link, "在线客服", "servicetalk");
                return;
            } else if (data.optString("i_url").contains("servicetel")) {
                UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_link, new StringBuilder("拨打电话：").append(data.optString("i_url").replace("servicetel", "")).toString(), data.optString("i_url"));
                return;
            } else if (!TextUtils.isEmpty(linkName)) {
                UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_link, linkName, data.optString("i_url"));
                return;
            }
        }
        // Reached when i_url is empty or matches no known link, so the row gets the no-action
        // label and an empty value.
        UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_link, "无任何操作", "");
    }

    /**
     * Matches code only where no letter, digit, underscore or hyphen touches it on either side,
     * and quoting makes its characters literal. With fieldList a,ab the code a matches at the
     * start, while b does not match because it follows a.
     */
    private static boolean containsCode(String fieldList, String code) {
        return Pattern.compile("(?<![\\w-])" + Pattern.quote(code) + "(?![\\w-])").matcher(fieldList).find();
    }
}
