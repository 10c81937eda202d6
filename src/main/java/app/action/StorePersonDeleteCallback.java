/*
 * Confirm callback that posts a staff deletion request for one person. On reply, it removes that
 * person from the staff list, toggles the empty placeholder and refreshes the adapter.
 */
package app.action;

import static app.util.UiHelper.postRequest;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;

import app.model.PersonItem;

import cn.melmeto.page.Store_Person_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class StorePersonDeleteCallback implements SuccessCallback {
    public final Store_Person_Activity activity;
    public final PersonItem item;
    public final int index;

    public StorePersonDeleteCallback(final Store_Person_Activity activity, final PersonItem item, final int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }
    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        // The request sends the person id with i_act set to i_hidden_1.
        params.put("id", this.item.id);
        params.put("i_act", "i_hidden_1");
        postRequest(this.activity.context, "https://api.service.example/BaseApiUser/SetPersonDel", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                // The row is removed by the item captured when the dialog was built, wherever it
                // now sits in staffList.
                StorePersonDeleteCallback.this.activity.staffList.remove(StorePersonDeleteCallback.this.item);
                // nullView becomes visible only when staffList ends up empty; otherwise it is
                // hidden.
                StorePersonDeleteCallback.this.activity.nullView.setVisibility(StorePersonDeleteCallback.this.activity.staffList.size() == 0 ? View.VISIBLE : View.GONE);
                StorePersonDeleteCallback.this.activity.staffAdapter.notifyDataSetChanged();
            }
        });
    }
}
