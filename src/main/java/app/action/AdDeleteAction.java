/*
 * Handles a debounced tap on an ad row's delete control by asking for confirmation first;
 * AdDeleteSubmit runs when the user confirms and AdNoOpCallback runs when they cancel.
 */
package app.action;

import android.content.Context;

import app.callback.DebouncedClickListener;
import core.common.model.AdItem;
import app.util.UiHelper;

import cn.melmeto.page.Ad_Activity;

public class AdDeleteAction extends DebouncedClickListener {

    public final Ad_Activity.AdAdapter outer;
    public final int position;

    public AdDeleteAction(Ad_Activity.AdAdapter adapter, int position) {
        this.outer = adapter;
        this.position = position;
    }
    @Override public void onDebouncedClick() {
        Ad_Activity activity = outer.activity;
        // The ad is looked up when the tap happens, so position must still be a valid index into
        // adList.
        AdItem ad = activity.adList.get(position);
        Context context = activity.context;
        UiHelper.showConfirm(context, "确定要彻底移除广告么？",
                new AdDeleteSubmit(activity, ad, position),
                new AdNoOpCallback(activity));
    }
}
