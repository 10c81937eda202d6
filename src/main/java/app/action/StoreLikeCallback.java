/*
 * Handles the server reply to a like toggle on a store list item. It shows a toast saying liked or
 * cancelled, then copies the returned status and like count onto the item and refreshes the list.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.model.DiscoverItem;
import app.util.UiHelper;
import cn.melmeto.page.View_Store_Activity;

import org.json.JSONObject;

public class StoreLikeCallback implements JsonCallback {
    private final View_Store_Activity activity;
    private final int position;
    private final DiscoverItem item;

    public StoreLikeCallback(View_Store_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
        // The item is taken at construction, so the update stays on that item even if the list
        // changes before the reply.
        this.item = activity.items.get(position);
    }

    @Override
    public void onResponse(JSONObject data) {
        // "1" in i_status shows the liked message; any other value, including a missing one, shows
        // the cancelled message.
        String status = data.optString("i_status").equals("1") ? "喜欢成功" : "已取消";
        UiHelper.showSuccessToast(this.activity.context, status, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
        // The item that was at the captured position takes the server's status and like count,
        // wherever it now sits in the list.
        if (!this.activity.items.contains(this.item)) {
            // If the item was removed in the meantime, the toast still shows but nothing is
            // updated.
            return;
        }
        this.item.favorite = data.optString("i_status");
        this.item.numGood = data.optString("i_num_good");
        this.activity.adapter.notifyDataSetChanged();
    }
}
