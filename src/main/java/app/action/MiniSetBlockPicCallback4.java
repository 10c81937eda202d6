/*
 * Turns a loaded JSON block into the activity's two-level link list and fills the picture and link
 * views. Each group in i_link becomes a LinkItem holding LinkItem2 entries built from its i_list.
 * While walking them it looks for the entry whose i_link equals the block's i_pic_link, to borrow
 * its display name. The link view is then labelled by a fixed order of cases, with a no-action
 * label as the fallback.
 */
package app.action;

import android.text.TextUtils;

import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.core.model.LinkItem;
import base.common.model.LinkItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Block_Pic_0_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiniSetBlockPicCallback4 implements JsonCallback {
    public final Mini_Set_Block_Pic_0_Activity activity;
    @Override
    public void onResponse(JSONObject json) {
        // A fresh list replaces any earlier one, so loading twice does not duplicate groups.
        activity.linkList = new ArrayList<>();
        JSONArray liArray = json.optJSONArray("i_link");
        String linkName = "";
        for (int i = 0; i < liArray.length(); i++) {
            ArrayList<LinkItem2> pList = new ArrayList<>();
            JSONArray pArray = liArray.optJSONObject(i).optJSONArray("i_list");
            for (int p = 0; p < pArray.length(); p++) {
                // If several entries match, the last one wins because each later match overwrites
                // linkName.
                if (pArray.optJSONObject(p).optString("i_link").equals(json.optString("i_pic_link"))) {
                    linkName = pArray.optJSONObject(p).optString("i_name");
                }
                pList.add(new LinkItem2(pArray.optJSONObject(p).optString("id"),pArray.optJSONObject(p).optString("i_name"),pArray.optJSONObject(p).optString("i_link")));
            }
            LinkItem linkItem = new LinkItem(liArray.optJSONObject(i).optString("id"),liArray.optJSONObject(i).optString("i_name"),pList);
            activity.linkList.add(linkItem);
        }

        UiHelper.showPicItem(activity.context,R.id.i_pic,json.optString("i_pic"));
        if (!TextUtils.isEmpty(json.optString("i_pic_link"))) {
            // The exact servicetalk value is tested before the broader servicetel substring test,
            // and a plain link needs a name found in the groups; any other value falls through to
            // the no-action label below.
            if (json.optString("i_pic_link").equals("servicetalk")) {
                UiHelper.bindNameAndValueSimple(activity.context,R.id.i_link,"在线客服","servicetalk");
                return;
            } else if (json.optString("i_pic_link").contains("servicetel")) {
                // For example servicetel12345 shows the prefix followed by 12345, while the full
                // raw value stays the bound value.
                UiHelper.bindNameAndValueSimple(activity.context,R.id.i_link,ViewHelper.newBuilder("拨打电话：").append(json.optString("i_pic_link").replace("servicetel","")).toString(),json.optString("i_pic_link"));
                return;
            } else if (!TextUtils.isEmpty(linkName)) {
                UiHelper.bindNameAndValueSimple(activity.context,R.id.i_link,linkName,json.optString("i_pic_link"));
                return;
            }
        }
        UiHelper.bindNameAndValueSimple(activity.context,R.id.i_link,"无任何操作","");
    }

    public MiniSetBlockPicCallback4(Mini_Set_Block_Pic_0_Activity activity) {
        this.activity = activity;
    }
}
