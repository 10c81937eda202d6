/*
 * After the server confirms a move-down, swaps the ad at position with the next one in the
 * screen's list and redraws it.
 */
package app.action;

import app.callback.JsonCallback;
import cn.melmeto.page.Ad_Activity;

import java.util.Collections;

import org.json.JSONObject;

public class MoveAdDownCallback implements JsonCallback {

    public final Ad_Activity activity;
    public final int position;

    public MoveAdDownCallback(Ad_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(JSONObject json1) {
        // 执行移动
        int new_pos = 0;
        // The loop keeps the first index above position; with 5 ads and position 2, new_pos
        // becomes 3.
        for (int k = 0; k < activity.adList.size(); k++) {
            if (k > position && new_pos == 0)
                new_pos = k;
        }
        Collections.swap(activity.adList, position, new_pos);
        activity.adAdapter.notifyDataSetChanged();
    }
}
