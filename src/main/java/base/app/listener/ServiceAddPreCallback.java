/*
 * Handles the answer that feeds the service-opening screen: writes the balance into i_money with a
 * 元 suffix and rebuilds the activity's serviceList from i_list. Each entry becomes an option whose
 * id is the entry's id and whose label joins i_name and i_price_store.
 */
package base.app.listener;

import app.callback.JsonCallback;
import app.model.OptionItem;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Member_Class_Activity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the store's service-fee balance and fills the services that can be opened.
 */
public class ServiceAddPreCallback implements JsonCallback {
    public final Member_Class_Activity activity;

    public ServiceAddPreCallback(Member_Class_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.setValueText(activity.context, R.id.i_money, json.optString("i_money") + "元");
        // Cleared first, so a repeated response replaces the options instead of appending to them.
        activity.serviceList.clear();
        JSONArray list = json.optJSONArray("i_list");
        for (int i = 0; i < list.length(); i++) {
            activity.serviceList.add(new OptionItem(list.optJSONObject(i).optString("id"),
                    list.optJSONObject(i).optString("i_name") + " " + list.optJSONObject(i).optString("i_price_store") + "元"));
        }
    }
}
