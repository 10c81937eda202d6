/*
 * Debounced click handler on a staff row that reads the member at the captured position and opens
 * a delete confirmation. The member and its index go to StorePersonDeleteCallback, with a no-op
 * callback as the other choice.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import app.model.PersonItem;
import cn.melmeto.page.Store_Person_Activity;

public class StorePersonDeleteConfirmTask extends DebouncedClickListener {
    private final Store_Person_Activity.StaffAdapter owner;
    private final int position;

    public StorePersonDeleteConfirmTask(Store_Person_Activity.StaffAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Store_Person_Activity act = owner.activity;
        int i = position;
        // The position must still index the same member at click time, since both the member and
        // the index are handed on.
        PersonItem item = act.staffList.get(i);

        UiHelper.showConfirm(
                act.context,
                "确定要删除员工么？",
                new StorePersonDeleteCallback(act, item, i),
                new StorePersonNoopCallback(act)
        );
    }
}
