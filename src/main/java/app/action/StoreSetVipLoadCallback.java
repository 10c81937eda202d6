/*
 * Loads the VIP store list into the store settings screen. Each entry of the response's i_list
 * becomes a StoreItem holding its own nested i_list of VipItem tags. It then refreshes the
 * adapter, shows the i_vip text only when it is non-empty, sets the i_step text, and ends the
 * pull-to-refresh if a layout was given.
 */
package app.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.callback.JsonCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Vip_Activity;
import core.base.model.StoreItem;
import core.base.model.VipItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreSetVipLoadCallback implements JsonCallback {
    /**
     * May be null; finishRefresh is then skipped.
     */
    public final RefreshLayout callback;
    public final Store_Set_Vip_Activity activity;

    public StoreSetVipLoadCallback(Store_Set_Vip_Activity activity, RefreshLayout callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject json) {
        JSONArray arr = json.optJSONArray("i_list");
        // A fresh list replaces the old one on every response, so entries never pile up across
        // reloads.
        activity.stores = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            ArrayList<VipItem> tags = new ArrayList<>();

            JSONArray list = arr.optJSONObject(i).optJSONArray("i_list");
            for (int j = 0; j < list.length(); j++) {
                tags.add(new VipItem(
                        list.optJSONObject(j).optString("id"),
                        list.optJSONObject(j).optString("i_name"),
                        list.optJSONObject(j).optString("i_type")
                ));
            }

            StoreItem vipItem = new StoreItem(
                    arr.optJSONObject(i).optString("id"),
                    arr.optJSONObject(i).optString("i_name"),
                    arr.optJSONObject(i).optString("i_money"),
                    arr.optJSONObject(i).optString("i_intr"),
                    tags
            );

            activity.stores.add(vipItem);
        }

        activity.storeAdapter.notifyDataSetChanged();

        TextView txtVip = activity.findViewById(R.id.i_vip);
        txtVip.setText(json.optString("i_vip"));

        // optString gives "" for a missing key, so a missing i_vip both clears the text and hides
        // the view.
        if (TextUtils.isEmpty(json.optString("i_vip"))) {
            txtVip.setVisibility(View.GONE);
        } else {
            txtVip.setVisibility(View.VISIBLE);
        }

        TextView txtStep = activity.findViewById(R.id.i_step);
        txtStep.setText(json.optString("i_step"));

        RefreshLayout layout = callback;
        if (layout != null) {
            layout.finishRefresh(true);
        }
    }
}
