/*
 * After the user confirms, asks the server to hide the given store address. When a response
 * arrives, it removes that address from the activity's list, shows the empty view if none remain
 * and refreshes the adapter.
 */
package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.model.StoreAddress;
import app.util.UiHelper;
import cn.melmeto.page.Store_Address_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class StoreAddressDeleteCallback implements SuccessCallback {
    public final Store_Address_Activity activity;
    public final StoreAddress address;
    public final int position;
    @Override
    public void onSuccess() {
        String savePath = "https://api.service.example/BaseApiUser/list_store_address_del";
        HashMap<String, String> params = new HashMap<>();
        // Only the address id identifies the row on the server, together with the i_hidden_1
        // action below.
        params.put("id",address.id);
        params.put("i_act", "i_hidden_1");
        JsonCallback listener = new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                // The row is removed by the address itself, since the list may have changed
                // since the dialog was built.
                activity.items.remove(address);
                // Visibility is recomputed after the removal, so deleting the last address shows
                // the empty view.
                activity.emptyView.setVisibility(activity.items.size()==0?View.VISIBLE:View.GONE);
                activity.adapter.notifyDataSetChanged();
            }
        };
        UiHelper.postRequest(activity.context, savePath,params,listener);
    }

    public StoreAddressDeleteCallback(Store_Address_Activity activity, StoreAddress address, int position) {
        this.activity = activity;
        this.address = address;
        this.position = position;
    }
}
