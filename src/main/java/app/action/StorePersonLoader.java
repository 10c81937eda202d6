/*
 * Builds the staff role choices from a response. Each entry of i_role_list becomes a RoleGroup of
 * CheckableItems, which are appended to roleGroups before the group adapter is notified. The
 * entries of i_list_type then become a new roleOptions list.
 */
package app.action;

import app.callback.JsonCallback;
import common.core.model.CheckableItem;
import app.model.OptionItem;
import common.core.model.RoleGroup;
import cn.melmeto.page.Store_Person_Add_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * StorePersonLoader：加载员工角色列表回调。
 * 填充角色分组列表（roleGroups）和角色类型选项列表（roleOptions）并通知适配器更新。
 */
public class StorePersonLoader implements JsonCallback {
    public final Store_Person_Add_Activity activity;

    public StorePersonLoader(Store_Person_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject rst) {
        // Groups are appended to the existing roleGroups without clearing it, so a second response
        // adds duplicate groups.
        for (int i = 0; i < rst.optJSONArray("i_role_list").length(); i++) {
            ArrayList<CheckableItem> subItems = new ArrayList<>();
            JSONArray subArray = rst.optJSONArray("i_role_list").optJSONObject(i).optJSONArray("i_list");
            for (int si = 0; si < subArray.length(); si++) {
                // Every role starts unchecked, whatever the server sends.
                subItems.add(new CheckableItem(subArray.optJSONObject(si).optString("id"), subArray.optJSONObject(si).optString("i_name"), subArray.optJSONObject(si).optString("i_role"), false));
            }
            RoleGroup vo = new RoleGroup(rst.optJSONArray("i_role_list").optJSONObject(i).optString("id"), rst.optJSONArray("i_role_list").optJSONObject(i).optString("i_name"), subItems);
            this.activity.roleGroups.add(vo);
        }
        // The adapter is notified before roleOptions is rebuilt, so this refresh covers only the
        // groups.
        this.activity.groupAdapter.notifyDataSetChanged();
        // Unlike roleGroups, roleOptions is replaced with a fresh list on each call.
        this.activity.roleOptions = new ArrayList<>();
        for (int i2 = 0; i2 < rst.optJSONArray("i_list_type").length(); i2++) {
            this.activity.roleOptions.add(new OptionItem(rst.optJSONArray("i_list_type").optJSONObject(i2).optString("id"), rst.optJSONArray("i_list_type").optJSONObject(i2).optString("i_name")));
        }
    }
}
