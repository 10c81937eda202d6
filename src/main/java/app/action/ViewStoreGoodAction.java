/*
 * Posts the id of the store item at the bound row, with i_type "2", to the backend.
 * StoreLikeCallback gets the page and the same row index to handle the reply.
 */
package app.action;

import java.util.HashMap;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import cn.melmeto.page.View_Store_Activity;
import cn.melmeto.page.View_Store_Activity.StoreAdapter;

public class ViewStoreGoodAction extends DebouncedClickListener {
    public final StoreAdapter owner;
    public final int position;

    public ViewStoreGoodAction(StoreAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        View_Store_Activity activity = owner.activity;
        int index = position;
        HashMap<String, String> param = new HashMap<String, String>();
        // The id is read at click time, so items must still hold a row at this index.
        param.put("id", activity.items.get(index).id);
        param.put("i_type", "2");
        UiHelper.postRequest(activity.context, "https://api.backend.example/BaseApiUser/SetGood", param, new StoreLikeCallback(activity, index));
    }
}
