/*
 * Rebuilds the activity's vipOptions from the i_list array of a JSON reply. The entry whose id
 * equals i_vip is shown in the i_service row.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import app.model.OptionItem;
import cn.melmeto.R;
import cn.melmeto.page.Member_Vip_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberVipLoad implements JsonCallback {
    public final Member_Vip_Activity activity;

    public MemberVipLoad(Member_Vip_Activity activity) { this.activity = activity; }

    @Override
    public void onResponse(JSONObject object) {
        // The list is replaced, not appended to, so each load starts empty; i_list must be
        // present, because optJSONArray returns null when the key is missing.
        this.activity.vipOptions = new ArrayList<>();

        JSONArray array = object.optJSONArray("i_list");
        for (int i=0; i<array.length(); i++){
            // Every entry is added to the options, but only a matching id is also bound to the
            // i_service row.
            if(array.optJSONObject(i).optString("id").equals(object.optString("i_vip"))){
                UiHelper.bindTitleNameValueVisible(
                        this.activity.context,
                        R.id.i_service,
                        "Vip会员",
                        array.optJSONObject(i).optString("i_name"),
                        array.optJSONObject(i).optString("id")
                );
            }
            this.activity.vipOptions.add(new OptionItem(array.optJSONObject(i).optString("id"),array.optJSONObject(i).optString("i_name")));
        }
    }

}
