/*
 * Fills the store person edit page from one server response. It builds role groups, taking each
 * role's checked state from i_store_role, and loads the staff type options. It shows the face
 * picture and name when they are given, and sets the manage switch and type. Last, it decides
 * which sections are visible. The type options must be loaded before the type lookup runs. The
 * switch and type must be written before the visibility check reads them back.
 */
package app.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.JsonCallback;
import common.core.model.CheckableItem;
import app.model.OptionItem;
import common.core.model.RoleGroup;
import app.util.UiHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import cn.melmeto.R;
import cn.melmeto.page.Store_Person_Mod_Activity;
import app.helper.ViewHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 说明 入口：数据填充
 */
public class StorePersonModDataCallback implements JsonCallback {
    public final Store_Person_Mod_Activity activity;

    public StorePersonModDataCallback(Store_Person_Mod_Activity activity){
        this.activity = activity;
    }

    /**
     * Entries are trimmed before the comparison but role is not. So with " 3 | 5", role "3"
     * matches while " 3" does not, and "35" matches neither.
     */
    private static boolean hasRole(String storeRoles, String role) {
        if (TextUtils.isEmpty(role)) {
            return false;
        }
        for (String s : storeRoles.split("\\|")) {
            if (s.trim().equals(role)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        // Each i_role_list entry becomes one RoleGroup added to activity.roleGroups. Groups are
        // appended, so earlier groups stay in the list.
        JSONArray list = responseObject.optJSONArray("i_role_list");
        for (int j = 0; j < list.length(); j++) {
            ArrayList<CheckableItem> rs = new ArrayList();
            JSONArray roles = list.optJSONObject(j).optJSONArray("i_list");
            for (int i = 0; i < roles.length(); i++) {
                // A role starts checked when its i_role text equals one "|"-separated entry of
                // i_store_role. For example, i_store_role "3|5" checks roles "3" and "5". An empty
                // i_role is never checked.
                rs.add(new CheckableItem(roles.optJSONObject(i).optString("id"),
                        roles.optJSONObject(i).optString("i_name"),
                        roles.optJSONObject(i).optString("i_role"),hasRole(responseObject.optString("i_store_role"), roles.optJSONObject(i).optString("i_role"))));
            }
            RoleGroup g = new RoleGroup(list.optJSONObject(j).optString("id"),
                    list.optJSONObject(j).optString("i_name"), rs);
            activity.roleGroups.add(g);
        }
        // The group list is redrawn once, after all groups are added.
        activity.groupAdapter.notifyDataSetChanged();

        // The type options are replaced with a new list on each response, unlike roleGroups above.
        activity.roleOptions = new ArrayList<>();

        JSONArray roleTypeList = responseObject.optJSONArray("i_list_type");
        for (int m = 0; m < roleTypeList.length(); m++) {
            activity.roleOptions.add(new OptionItem(
                    roleTypeList.optJSONObject(m).optString("id"), roleTypeList.optJSONObject(m).optString("i_name")
            ));
        }

        if (!TextUtils.isEmpty(responseObject.optString("i_face"))){
            ImageView view=(ImageView)activity.findViewById(R.id.i_user_face);
            RequestCreator req=Picasso.get().load(responseObject.optString("i_face"));
            req.placeholder(R.mipmap.nomall);
            req.centerCrop();
            // Width and height both come from 80 scaled by screen width, so the face box stays
            // square.
            int scaledWidth= UiHelper.scaleByScreenWidth(activity.context,80);
            int scaledHeight=UiHelper.scaleByScreenWidth(activity.context,80);
            ViewHelper.resize(req, scaledWidth, scaledHeight, 1);
            // No load callback is passed, so success or failure of the image load is not acted on.
            req.into(view,null);
        }

        if (!TextUtils.isEmpty(responseObject.optString("i_name"))){
            TextView view=(TextView)activity.findViewById(R.id.i_user_name);
            view.setText(responseObject.optString("i_name"));
        }

        View storeView=activity.findViewById(R.id.i_store_manage);
        View roleView=activity.findViewById(R.id.i_role_show);
        // Both values are written here because the visibility check below reads them back from the
        // views.
        UiHelper.setSwitchValue(activity.context, R.id.i_store_manage,responseObject.optString("i_store_manage"));
        UiHelper.setValueText(activity.context,R.id.i_type,responseObject.optString("i_store_type"));
        // Each option whose id equals i_store_type rebinds the type field with that option's name
        // and id. With no match, the field keeps the raw value set just above.
        for (int j=0;j<activity.roleOptions.size();j++){
            if (activity.roleOptions.get(j).id.equals(responseObject.optString("i_store_type"))){
                UiHelper.bindNameAndValueSimple(activity.context,R.id.i_type, activity.roleOptions.get(j).name, activity.roleOptions.get(j).id);
                }
            }
        // Types "1" and "2" hide both the manage switch and the role section. Any other type shows
        // the switch, and shows the role section only when the switch reads "1". For example, type
        // "3" with i_store_manage "0" shows the switch but hides the roles.
        if (UiHelper.getValueText(activity.context,R.id.i_type).equals("1") || UiHelper.getValueText(activity.context,R.id.i_type).equals("2")){
            storeView.setVisibility(View.GONE);
            roleView.setVisibility(View.GONE);
        }else{
            storeView.setVisibility(View.VISIBLE);
            if (UiHelper.getValueText(activity.context,R.id.i_store_manage).equals("1")){
                roleView.setVisibility(View.VISIBLE);
            }else{
                roleView.setVisibility(View.GONE);
            }
        }
    }
}
