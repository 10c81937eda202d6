/*
 * Debounced click handler for a picture row that asks the owning activity to send a "down" order
 * for that row's item id.
 */
package app.action;

import app.callback.DebouncedClickListener;
import base.app.model.PicItem3;
import cn.melmeto.page.Mini_Set_Pic_Activity;

public class MiniSetPicDownTask extends DebouncedClickListener {
    private final Mini_Set_Pic_Activity.PicAdapter owner;
    /**
     * Item captured when the listener is built; only its id is read on click.
     */
    private final PicItem3 item;

    public MiniSetPicDownTask(Mini_Set_Pic_Activity.PicAdapter owner, PicItem3 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        owner.activity.sendOrder(item.id, "down");
    }
}
