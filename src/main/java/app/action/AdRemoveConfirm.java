/*
 * On a debounced click, looks up the ad at the stored row index in the activity's adList and opens
 * a remove confirm dialog; AdDeleteCallback gets the activity, ad and index, while
 * AdSuccessCallback gets only the activity.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import core.common.model.AdItem;
import cn.melmeto.page.Ad_Activity;

/**
 * 带确认的广告删除
 *
 */
public class AdRemoveConfirm extends DebouncedClickListener {
    public final Ad_Activity.AdAdapter outer;
    public final int position;

    public AdRemoveConfirm(Ad_Activity.AdAdapter inner, int position) {
        this.outer = inner; this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Ad_Activity activity = outer.activity;
        int p = position;
        // The index is read at click time, so it must still point at a row in adList.
        AdItem adap = activity.adList.get(p);

        UiHelper.showConfirm(activity.context,
                "确定要移除广告么？",
                new AdDeleteCallback(activity,adap,p),
                new AdSuccessCallback(activity)
        );
    }
}
