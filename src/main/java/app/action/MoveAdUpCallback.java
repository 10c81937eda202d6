/*
 * After the server confirms a move-up, swaps the ad at position with the one before it and redraws
 * the list.
 */
package app.action;

import app.callback.JsonCallback;
import cn.melmeto.page.Ad_Activity;

import java.util.Collections;

import org.json.JSONObject;

public class MoveAdUpCallback implements JsonCallback {

    public final Ad_Activity activity;
    public final int position;

    public MoveAdUpCallback(Ad_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(JSONObject json1) {
        // 执行移动
        int new_pos = 0;
        // new_pos ends as the last index below position, i.e. position - 1; position 3 gives 2,
        // and position 0 leaves 0 so the swap changes nothing.
        for (int k = 0; k < activity.adList.size(); k++) {
            if (k < position)
                new_pos = k;
        }
        Collections.swap(activity.adList, position, new_pos);
        activity.adAdapter.notifyDataSetChanged();
    }
}
