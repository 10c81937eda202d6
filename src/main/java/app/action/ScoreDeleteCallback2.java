/*
 * Confirm callback that asks the server to hide one score entry. When the server answers, it
 * removes that entry from the score list and refreshes the list views.
 */
package app.action;

import static app.util.UiHelper.postRequest;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;

import app.model.ScoreItem;

import cn.melmeto.page.Score_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ScoreDeleteCallback2 implements SuccessCallback {
    public final Score_Activity activity;
    public final ScoreItem item;
    public final int index;

    public ScoreDeleteCallback2(final Score_Activity activity, final ScoreItem item, final int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }
    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        // The request sends the entry id with i_act set to i_hidden_2.
        params.put("id", this.item.id);
        params.put("i_act", "i_hidden_2");
        postRequest(this.activity.context, "https://api.service.example/BaseApiUser/ListScoreDel", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                // The row is removed by the item captured when the dialog was built, so its
                // current position in the list does not matter.
                ScoreDeleteCallback2.this.activity.items.remove(ScoreDeleteCallback2.this.item);
                // The empty view is shown only when the removal leaves no entries, and is hidden
                // otherwise.
                ScoreDeleteCallback2.this.activity.emptyView.setVisibility(ScoreDeleteCallback2.this.activity.items.size() == 0 ? View.VISIBLE : View.GONE);
                ScoreDeleteCallback2.this.activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
