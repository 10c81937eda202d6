/*
 * Deletes an ad once the user confirms. The ad's id and the fixed action value i_hidden_1 are
 * posted to the ListAdsDel endpoint. When the JSON response is delivered, the ad is dropped from
 * the activity's list, the empty view is toggled to match what is left, and the adapter is
 * refreshed. The activity, ad and position are fixed at construction.
 */
package app.action;

import android.view.View;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import core.common.model.AdItem;
import app.util.UiHelper;
import cn.melmeto.page.Ad_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * AdDeleteCallback：广告删除确认回调。
 * 请求删除成功后从列表中移除项目并通知适配器更新。
 */
public class AdDeleteCallback implements SuccessCallback {
    public final Ad_Activity activity;
    public final AdItem ad;
    public final int position;

    public AdDeleteCallback(Ad_Activity activity, AdItem ad, int position) {
        this.activity = activity;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", this.ad.id);
        // The server reads i_act alongside the id; this callback always sends the same value.
        params.put("i_act", "i_hidden_1");
        UiHelper.postRequest(this.activity.context, "https://api.service.example/BaseApiUser/ListAdsDel", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject s) {
                // Removes this ad wherever it now sits in the list.
                AdDeleteCallback.this.activity.adList.remove(AdDeleteCallback.this.ad);
                Ad_Activity adActivity = AdDeleteCallback.this.activity;
                // The empty view is shown only when the list ends up with no items. For example,
                // deleting the last of one ad leaves size 0, so it becomes VISIBLE; with ads
                // remaining it is GONE.
                adActivity.emptyView.setVisibility(AdDeleteCallback.this.activity.adList.size() == 0 ? View.VISIBLE : View.GONE);
                AdDeleteCallback.this.activity.adAdapter.notifyDataSetChanged();
            }
        });
    }
}
