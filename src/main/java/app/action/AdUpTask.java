/*
 * Handles a debounced click on one row of the ad list by posting a move-up order request for that
 * row's ad, then passes the response to MoveAdUpCallback together with the same position.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import core.common.model.AdItem;
import cn.melmeto.page.Ad_Activity;

import java.util.HashMap;

public class AdUpTask extends DebouncedClickListener {
    public final Ad_Activity.AdAdapter owner;
    public final int position;

    public AdUpTask(Ad_Activity.AdAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // The row is looked up in the activity's current adList at click time, so position must
        // still be a valid index there.
        AdItem item = owner.activity.adList.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.id);
        params.put("i_act", "up");
        UiHelper.postRequest(owner.activity.context, "https://api.app.example/BaseApiUser/ListAdsOrder", params, new MoveAdUpCallback(owner.activity, position));
    }
}
