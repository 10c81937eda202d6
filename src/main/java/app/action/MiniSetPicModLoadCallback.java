/*
 * Fills the picture-module editor from a JSON response: each group in i_link becomes a LinkItem of
 * LinkItem2 children taken from its i_list, stored on the activity. During the same pass it picks
 * up the name of the child whose link equals i_pic_link. It then shows the picture and labels the
 * link view by the first case that applies, or with the no-action label.
 */
package app.action;

import android.text.TextUtils;

import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.core.model.LinkItem;
import base.common.model.LinkItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Pic_Mod_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiniSetPicModLoadCallback implements JsonCallback {
    public final Mini_Set_Pic_Mod_Activity activity;
    @Override
    public void onResponse(JSONObject json) {
        // The list is rebuilt from scratch on each response rather than appended to.
        activity.linkList = new ArrayList<>();
        JSONArray liArray = json.optJSONArray("i_link");
        String linkName = "";
        for (int i = 0; i < liArray.length(); i++) {
            ArrayList<LinkItem2> pList = new ArrayList<>();
            JSONArray pArray = liArray.optJSONObject(i).optJSONArray("i_list");
            for (int p = 0; p < pArray.length(); p++) {
                // Duplicate matching links leave the name of the last one seen.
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
            // servicetalk must match in full, while servicetel only has to appear somewhere in the
            // value; an unnamed ordinary link reaches the fallback line.
            if (json.optString("i_pic_link").equals("servicetalk")) {
                UiHelper.bindNameAndValueSimple(activity.context,R.id.i_link,"在线客服","servicetalk");
                return;
            } else if (json.optString("i_pic_link").contains("servicetel")) {
                // The shown text strips every servicetel occurrence, so servicetel800 becomes the
                // prefix plus 800, and the bound value keeps servicetel800.
                UiHelper.bindNameAndValueSimple(activity.context,R.id.i_link,ViewHelper.newBuilder("拨打电话：").append(json.optString("i_pic_link").replace("servicetel","")).toString(),json.optString("i_pic_link"));
                return;
            } else if (!TextUtils.isEmpty(linkName)) {
                UiHelper.bindNameAndValueSimple(activity.context,R.id.i_link,linkName,json.optString("i_pic_link"));
                return;
            }
        }
        UiHelper.bindNameAndValueSimple(activity.context,R.id.i_link,"无任何操作","");
    }

    public MiniSetPicModLoadCallback(Mini_Set_Pic_Mod_Activity activity) {
        this.activity = activity;
    }
}
