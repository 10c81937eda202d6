package app.action;

import app.callback.DebouncedClickListener;
import app.model.BlockPicItem;

import cn.melmeto.page.Mini_Set_Activity;

/**
 * Fires only through onDebouncedClick, so quick repeated taps do not send several move requests.
 */
public class MiniSetMoveUpAction extends DebouncedClickListener {

    public final Mini_Set_Activity.DesignAdapter outer;
    public final BlockPicItem item;

    public MiniSetMoveUpAction(Mini_Set_Activity.DesignAdapter adapter, BlockPicItem item) {
        this.outer = adapter;
        this.item = item;
    }
    @Override public void onDebouncedClick() {
        Mini_Set_Activity mini_set_activity = outer.activity;
        // Calls saveBlockOrder with the captured block's id and the direction "up".
        mini_set_activity.saveBlockOrder(item.id, "up");
    }
}
