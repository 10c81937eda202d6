/*
 * Debounced click on a footer block row that asks the host Mini_Set_Activity to select the block
 * at the position fixed when the listener was built.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Mini_Set_Activity;

public class MiniSetBlockSelectClick extends DebouncedClickListener {
    private final Mini_Set_Activity.FooterBlockAdapter owner;private final int position;
    public MiniSetBlockSelectClick(Mini_Set_Activity.FooterBlockAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onDebouncedClick() { owner.activity.selectBlock(position); }
}
