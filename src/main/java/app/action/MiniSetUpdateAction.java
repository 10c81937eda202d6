/*
 * Debounced click on one row of the icon list. It gives that icon's id to each style block whose
 * value equals the page's selected block, refreshes the footer and icon lists, and then saves the
 * style with saveStyle(true).
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Mini_Set_Activity.IconAdapter;

public class MiniSetUpdateAction extends DebouncedClickListener {
    public final IconAdapter owner;

    public final int position;

    public MiniSetUpdateAction(IconAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Mini_Set_Activity activity = owner.activity;
        // 给当前选中的区块设置所点击的图标
        for (int i = 0; i < activity.styleBlocks.size(); i++) {
            if (activity.styleBlocks.get(i).value.equals(activity.selectedBlock)) {
                // position is the index fixed when the listener was made; it must still be a valid
                // index into icons at click time.
                activity.styleBlocks.get(i).icon = activity.icons.get(position).id;
            }
        }
        activity.footerAdapter.notifyDataSetChanged();
        activity.iconAdapter.notifyDataSetChanged();
        // The save runs after the adapters are notified, once the block icons are already updated
        // in memory.
        activity.saveStyle(true);
    }

}
