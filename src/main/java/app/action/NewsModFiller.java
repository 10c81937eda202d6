/*
 * Fills the content-edit form from a loaded JSON record. It sets the name, intro and url fields
 * and the jump-link switch, and the switch value decides whether the url or the content section is
 * visible. It shows one or three pictures, and rebuilds the activity's contentList and linkList.
 * It then chooses the label and value bound to the i_page field from the link groups. All arrays
 * read here are expected in the response, because optJSONArray returns null when a key is absent.
 */
package app.action;

import android.view.View;
import android.text.TextUtils;

import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.model.ContentItem;
import app.core.model.LinkItem;
import base.common.model.LinkItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.News_Mod_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NewsModFiller：内容修改页数据加载回调。
 * 回填表单字段、处理跳转链接列表。
 */
public class NewsModFiller implements JsonCallback {
    public final News_Mod_Activity activity;

    public NewsModFiller(News_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject s) {
        UiHelper.setValueText(this.activity.context, R.id.i_name, s.optString("i_name"));
        UiHelper.setValueText(this.activity.context, R.id.i_intr, s.optString("i_intr"));
        UiHelper.setValueText(this.activity.context, R.id.i_url, s.optString("i_url"));
        // Any i_sort other than "1", including an empty or missing one, is bound as "0".
        UiHelper.bindSwitchItem(this.activity.context, R.id.i_sort, "跳转链接", s.optString("i_sort").equals("1") ? "1" : "0");
        // The value is read back from the view rather than from JSON, so visibility follows what
        // the switch actually holds after binding.
        if (UiHelper.getValueText(this.activity.context, R.id.i_sort).equals("1")) {
            this.activity.findViewById(R.id.i_url).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.i_url_intr).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.i_content).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.i_url).setVisibility(View.GONE);
            this.activity.findViewById(R.id.i_url_intr).setVisibility(View.GONE);
            this.activity.findViewById(R.id.i_content).setVisibility(View.VISIBLE);
        }
        // Only picture counts of 1 or 3 are handled. A count of 0 or 2, for example, leaves the
        // picture views and selectPicNum untouched.
        if (s.optJSONArray("i_pic").length() == 1) {
            UiHelper.showPicItem(this.activity.context, R.id.i_pic, s.optJSONArray("i_pic").optString(0));
            this.activity.selectPicNum(1);
        } else if (s.optJSONArray("i_pic").length() == 3) {
            UiHelper.showPicItem(this.activity.context, R.id.i_pic_1, s.optJSONArray("i_pic").optString(0));
            UiHelper.showPicItem(this.activity.context, R.id.i_pic_2, s.optJSONArray("i_pic").optString(1));
            UiHelper.showPicItem(this.activity.context, R.id.i_pic_3, s.optJSONArray("i_pic").optString(2));
            this.activity.selectPicNum(3);
        }
        // A new list replaces any earlier contentList, so repeated loads do not accumulate
        // entries.
        this.activity.contentList = new ArrayList();
        int i = 0;
        while (true) {
            if (i < s.optJSONArray("i_content_list").length()) {
                // Each entry becomes a ContentItem built from its i_sort and i_value, in response
                // order.
                this.activity.contentList.add(new ContentItem(s.optJSONArray("i_content_list").optJSONObject(i).optString("i_sort"), s.optJSONArray("i_content_list").optJSONObject(i).optString("i_value")));
                i++;
            } else {
                break;
            }
        }
        // linkList is likewise replaced, not appended to.
        this.activity.linkList = new ArrayList();
        // name is declared outside the group loop. Once a sub-link matches i_page in one group,
        // later groups still see that name.
        String name = "";
        for (int i2 = 0; i2 < s.optJSONArray("i_link").length(); i2++) {
            ArrayList<LinkItem2> subItems = new ArrayList<>();
            // Every group must carry an i_list array.
            JSONArray subArray = s.optJSONArray("i_link").optJSONObject(i2).optJSONArray("i_list");
            for (int i3 = 0; i3 < subArray.length(); i3++) {
                // 记下与当前 i_page 对应的链接名称
                if (subArray.optJSONObject(i3).optString("i_link").equals(s.optString("i_page"))) {
                    name = subArray.optJSONObject(i3).optString("i_name");
                }
                // Every sub-link is kept, whether or not it matched i_page.
                subItems.add(new LinkItem2(subArray.optJSONObject(i3).optString("id"), subArray.optJSONObject(i3).optString("i_name"), subArray.optJSONObject(i3).optString("i_link")));
            }
            LinkItem link = new LinkItem(s.optJSONArray("i_link").optJSONObject(i2).optString("id"), s.optJSONArray("i_link").optJSONObject(i2).optString("i_name"), subItems);
            this.activity.linkList.add(link);
            // i_page is bound once per link group, and the last group's binding is what stays.
            // When i_link is empty, i_page is bound once after the loop. Order of checks: exact "servicetalk",
            // then any value containing "servicetel", then a matched link name, else "无任何操作" with
            // an empty value.
            if (!TextUtils.isEmpty(s.optString("i_page"))) {
                // continue skips only the fallback binding below and moves on to the next group.
                if (s.optString("i_page").equals("servicetalk")) {
                    UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, "在线客服", "servicetalk");
                    continue;
                }
                if (s.optString("i_page").contains("servicetel")) {
                    // For example, an i_page of "servicetel123" gets the label "拨打电话：123" and
                    // keeps "servicetel123" as its value. replace removes every occurrence of the
                    // marker.
                    UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, ViewHelper.newBuilder("拨打电话：").append(s.optString("i_page").replace("servicetel", "")).toString(), s.optString("i_page"));
                    continue;
                }
                // This case applies only when some sub-link's i_link equalled i_page in this group
                // or an earlier one.
                if (!TextUtils.isEmpty(name)) {
                    UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, name, s.optString("i_page"));
                    continue;
                }
            }
            UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, "无任何操作", "");
        }
        // With no groups the loop never runs, so i_page is bound here. Without link names, only
        // the two service cases or the fallback can apply; an empty i_page falls through to
        // "无任何操作".
        if (s.optJSONArray("i_link").length() == 0) {
            if (s.optString("i_page").equals("servicetalk")) {
                UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, "在线客服", "servicetalk");
            } else if (s.optString("i_page").contains("servicetel")) {
                UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, ViewHelper.newBuilder("拨打电话：").append(s.optString("i_page").replace("servicetel", "")).toString(), s.optString("i_page"));
            } else {
                UiHelper.bindNameAndValueSimple(this.activity.context, R.id.i_page, "无任何操作", "");
            }
        }
    }
}
