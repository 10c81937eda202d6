/*
 * Handles a debounced tap on a row's delete control in the cut list. It takes the item at the
 * row's stored position and opens a confirm prompt with two callbacks: CutDeleteSuccessCallback,
 * which gets that item and position, and ProductCutViewCallback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.CutProductItem;
import app.util.UiHelper;
import cn.melmeto.page.Product_Cut_Activity;
import cn.melmeto.page.Product_Cut_Activity.CutAdapter;

public class CutDeleteClickListener extends DebouncedClickListener {
    public final CutAdapter owner;
    public final int position;

    public CutDeleteClickListener(CutAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Product_Cut_Activity activity = owner.activity;
        int position = this.position;
        // The position is fixed when the listener is built. If the list has shifted since then,
        // this picks a different item or throws.
        CutProductItem item = activity.cutItems.get(position);
        UiHelper.showConfirm(activity.context, "确定要删除此满减么？", new CutDeleteSuccessCallback(activity, item, position), new ProductCutViewCallback(activity));
    }
}
