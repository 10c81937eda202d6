/*
 * Confirm callback that deletes one score record. It posts the item's id with i_act, and on the
 * reply removes that same item object from the activity's list, shows the empty view only if
 * nothing is left, and redraws the list.
 */
package app.action;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.ScoreItem;
import app.util.UiHelper;

import cn.melmeto.page.Score_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 确认后删除积分记录，并从列表中移除该项。
 */
public class ScoreDeleteListener implements SuccessCallback {

    public final Score_Activity activity;
    public final ScoreItem item;
    public final int position;

    public ScoreDeleteListener(Score_Activity src, ScoreItem item, int position) {
        this.activity = src;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {

        HashMap<String, String> map = new HashMap<>();
        map.put("id", item.id);
        // i_act is sent as the fixed value i_hidden_1 on every delete from this callback.
        map.put("i_act", "i_hidden_1");
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListScoreDel", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Removes the captured item, then shows the empty view once no items
                // remain.
                activity.items.remove(item);
                activity.emptyView.setVisibility(activity.items.size() == 0 ? View.VISIBLE : View.GONE);
                // notifyDataSetChanged redraws the whole list after the removal.
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
