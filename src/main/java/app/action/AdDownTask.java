/*
 * Click handler for one ad row's move-down control, built by the ad adapter with that row's
 * position; a debounced click looks the ad up and posts the reorder request.
 */
package app.action;

import cn.melmeto.page.Ad_Activity;

import app.callback.DebouncedClickListener;
import core.common.model.AdItem;
import app.util.UiHelper;

import java.util.HashMap;

/**
 * Sends the ad's id with action "down" to the ordering endpoint. MoveAdDownCallback receives the
 * same position for the response.
 */
public class AdDownTask extends DebouncedClickListener {
    public final Ad_Activity.AdAdapter owner;
    public final int position;

    public AdDownTask(Ad_Activity.AdAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onDebouncedClick() {
        Ad_Activity activity = owner.activity;
        int position = this.position;
        // The ad is read at click time, so position must still index the same ad in adList when
        // tapped.
        AdItem data = activity.adList.get(position);
        HashMap<String, String> obj2 = new HashMap<>();
        obj2.put("id", data.id);
        obj2.put("i_act", "down");
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListAdsOrder", obj2, new MoveAdDownCallback(activity, position));    }
}
