/*
 * Handles a debounced click on a design block by asking for confirmation before deleting it. The
 * block's id goes to MiniBlockDelCallback, and a MiniSetCallback2 is passed as the dialog's other
 * callback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import app.model.BlockPicItem;
import cn.melmeto.page.Mini_Set_Activity;

public class MiniDeleteBlockTask extends DebouncedClickListener {
    public final Mini_Set_Activity.DesignAdapter owner;
    public final BlockPicItem block;

    public MiniDeleteBlockTask(Mini_Set_Activity.DesignAdapter owner, BlockPicItem block) {
        this.owner = owner;
        this.block = block;
    }

    @Override
    public void onDebouncedClick() {
        // The block object is held directly, so its id does not depend on the list position.
        String str = block.id;
        UiHelper.showConfirm(owner.activity.context, "确定要删除此模块么？", new MiniBlockDelCallback(owner.activity, str), new MiniSetCallback2(owner.activity));
    }
}
