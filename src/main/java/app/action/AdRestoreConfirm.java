package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import core.common.model.AdItem;
import cn.melmeto.page.Ad_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Confirmed ad restore: posts the show-again request and removes the row from this list once the
 * server answers.
 */
public class AdRestoreConfirm implements SuccessCallback {
    public final Ad_Activity activity;
    public final AdItem ad;
    public final int position;

    public AdRestoreConfirm(Ad_Activity activity, AdItem ad, int position) {
        this.activity = activity;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params0 = new HashMap<>();
        params0.put("id", ad.id);
        // Ads use action value "i_hidden_0". Other lists send different values.
        params0.put("i_act", "i_hidden_0");
        UiHelper.postRequest(activity.context,"https://api.service.example/BaseApiUser/ListAdsDel", params0, new JsonCallback(){
            @Override
            public void onResponse(JSONObject response) {
                // Removes this ad wherever it now sits in the list.
                activity.adList.remove(ad);
                // Shows the empty view when no ads remain.
                activity.emptyView.setVisibility(activity.adList.size()  == 0 ? View.VISIBLE : View.GONE);
                activity.adAdapter.notifyDataSetChanged();
            }
        });

    }
}
