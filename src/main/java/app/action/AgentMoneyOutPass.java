/*
 * Runs when the withdrawal-pass dialog succeeds. It posts the row's sn as i_sn to the
 * StoreAgentMoneyOutPassYes endpoint. On a JSON reply it drops that item from the activity's
 * items, updates emptyView and refreshes the adapter. The stored data object, not the stored
 * position, decides which row goes.
 */
package app.action;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import base.app.model.MoneyOutItem;
import cn.melmeto.page.Agent_Money_Out_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class AgentMoneyOutPass implements SuccessCallback {
    public final Agent_Money_Out_Activity activity;
    public final MoneyOutItem data;
    public final int position;

    public AgentMoneyOutPass(Agent_Money_Out_Activity activity, MoneyOutItem data, int position) {
        this.activity = activity;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String,String> map = new HashMap<>();
        // Only the sn is sent; the request map carries no other field.
        map.put("i_sn", data.sn);
        UiHelper.postRequest(
                this.activity.context,
                "https://api.shop.example/BaseApiUser/StoreAgentMoneyOutPassYes",
                map,
                new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject object) {
                        // Removes this row wherever it now sits in items. The empty view appears
                        // when the last row goes.
                        activity.items.remove(data);
                        activity.emptyView.setVisibility(activity.items.size() == 0 ? View.VISIBLE : View.GONE);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
        );
    }
}
