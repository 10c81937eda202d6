/*
 * Handles the reply for one product's agent prices. It writes the product name into the i_name
 * title row, rebuilds the list the activity owns from the reply, then asks the activity's adapter
 * to redraw.
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.Product_Agent_Activity;

import app.callback.JsonCallback;
import app.model.Product_Modify_Agent_Item;
import app.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the agent product list from a JSON response. Each element of the "i_price" array becomes
 * one Product_Modify_Agent_Item, and every field is read as a string.
 */
public class AgentProductLoader implements JsonCallback {
    public final Product_Agent_Activity agentActivity;

    public AgentProductLoader(Product_Agent_Activity agentActivity) {
        this.agentActivity = agentActivity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // Binds the fixed title 商品名称 (product name) to the reply's i_name; optString gives an
        // empty string when the key is absent.
        UiHelper.bindTitleValue(agentActivity.context, R.id.i_name, "商品名称", json.optString("i_name"));
        // Cleared first, so a repeated load replaces the rows instead of appending a second copy.
        agentActivity.items.clear();

        JSONArray i_price_Array = json.optJSONArray("i_price");
        // The null check in the loop condition means a reply without an i_price array leaves the
        // list empty instead of throwing.
        for (int j = 0; i_price_Array != null && j < i_price_Array.length(); j++) {
            // Arguments are positional: id, name, picture, price, the three i_agent_N values,
            // their three names, then the nine i_agent_N_M values ordered by N and then M; a key
            // missing from an element arrives as an empty string.
            Product_Modify_Agent_Item data = new Product_Modify_Agent_Item(
                    i_price_Array.optJSONObject(j).optString("id"),
                    i_price_Array.optJSONObject(j).optString("i_name"),
                    i_price_Array.optJSONObject(j).optString("i_pic"),
                    i_price_Array.optJSONObject(j).optString("i_price"),
                    i_price_Array.optJSONObject(j).optString("i_agent_1"),
                    i_price_Array.optJSONObject(j).optString("i_agent_2"),
                    i_price_Array.optJSONObject(j).optString("i_agent_3"),
                    i_price_Array.optJSONObject(j).optString("i_agent_1_name"),
                    i_price_Array.optJSONObject(j).optString("i_agent_2_name"),
                    i_price_Array.optJSONObject(j).optString("i_agent_3_name"),
                    i_price_Array.optJSONObject(j).optString("i_agent_1_1"),
                    i_price_Array.optJSONObject(j).optString("i_agent_1_2"),
                    i_price_Array.optJSONObject(j).optString("i_agent_1_3"),
                    i_price_Array.optJSONObject(j).optString("i_agent_2_1"),
                    i_price_Array.optJSONObject(j).optString("i_agent_2_2"),
                    i_price_Array.optJSONObject(j).optString("i_agent_2_3"),
                    i_price_Array.optJSONObject(j).optString("i_agent_3_1"),
                    i_price_Array.optJSONObject(j).optString("i_agent_3_2"),
                    i_price_Array.optJSONObject(j).optString("i_agent_3_3")
            );
            agentActivity.items.add(data);
        }
        // A single notify after the loop covers both the clear and every added row.
        agentActivity.adapter.notifyDataSetChanged();
    }
}
