package app.center;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.DiscoverItem;
import app.util.UiHelper;

/**
 * Applies a like-toggle response to the item that was at position when the request was made,
 * wherever that item sits in the list when the response arrives.
 */
public class LikeResponseCallback implements JsonCallback {

    public final DiscoverFragment fragment;
    public final int position;
    private final DiscoverItem item;

    @Override
    public void onResponse(JSONObject a2) {

        // i_status "1" means liked. Both favorite and numGood are taken from the response.
        String sb = a2.optString("i_status").equals("1") ? "喜欢成功" : "已取消";
        UiHelper.showSuccessToast(this.fragment.context, sb, new SuccessCallback(){
            @Override
            public void onSuccess(){

            }
        });
        if (!this.fragment.items.contains(this.item)) {
            return;
        }
        this.item.favorite = a2.optString("i_status");
        this.item.numGood = a2.optString("i_num_good");
        this.fragment.adapter.notifyDataSetChanged();
    }

    public LikeResponseCallback(DiscoverFragment discoverFragment, int position) {
        this.fragment = discoverFragment;
        this.position = position;
        this.item = discoverFragment.items.get(position);
    }
}
