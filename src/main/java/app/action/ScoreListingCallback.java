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
 * After the user confirms, puts the score item on sale on the server, then removes it from the local
 * list.
 */
public class ScoreListingCallback implements SuccessCallback {
    public final Score_Activity activity;
    public final ScoreItem item;
    public final int position;

    public ScoreListingCallback(Score_Activity activity, ScoreItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        final HashMap<String, String> postData = new HashMap();
        postData.put("id", item.id);
        postData.put("i_act", "i_hidden_0");
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListScoreDel", postData, new JsonCallback() {
            @Override
            public void onResponse(JSONObject res) {
                // Removes this item wherever it now sits in the list. The empty view shows once
                // the last item is gone.
                activity.items.remove(item);
                activity.emptyView.setVisibility(activity.items.size() == 0? View.VISIBLE: View.GONE);
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
