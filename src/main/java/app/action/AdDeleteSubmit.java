package app.action;

import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import core.common.model.AdItem;

import cn.melmeto.page.Ad_Activity;

public class AdDeleteSubmit implements SuccessCallback {
    public final Ad_Activity activity;
    public final AdItem item;
    public final int position;

    public AdDeleteSubmit(Ad_Activity activity, AdItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    /**
     * Runs when the delete dialog is confirmed. The server hide request goes first, and the local
     * row is dropped only after it answers.
     */
    @Override
    public void onSuccess() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", item.id);
        param.put("i_act", "i_hidden_2");
        UiHelper.postRequest(activity.context, "https://api.backend.example/BaseApiUser/ListAdsDel", param, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                // The ad is removed by reference, since its position may have shifted by the time
                // the reply arrives. The empty view shows once the last ad is gone.
                activity.adList.remove(item);
                activity.emptyView.setVisibility(activity.adList.size() == 0 ? View.VISIBLE : View.GONE);
                activity.adAdapter.notifyDataSetChanged();
            }
        });
    }
}
