/*
 * Flips the checked state of every role in the clicked group, then redraws the group list. The
 * row's position chooses which group of the activity's roleGroups is changed.
 */
package app.action;

import app.callback.DebouncedClickListener;
import common.core.model.CheckableItem;
import cn.melmeto.page.Store_Person_Add_Activity;

public class StorePersonToggleAction extends DebouncedClickListener {
    public final Store_Person_Add_Activity.AddRoleGroupAdapter owner;
    public final int position;

    public StorePersonToggleAction(Store_Person_Add_Activity.AddRoleGroupAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Store_Person_Add_Activity activity = owner.activity;
        int pos = position;
        // This inverts each role rather than selecting all of them. A group checked, unchecked,
        // checked becomes unchecked, checked, unchecked, and an empty group is left as it is.
        for (int i = 0; i < activity.roleGroups.get(pos).items.size(); i++) {
            if (((CheckableItem) activity.roleGroups.get(pos).items.get(i)).checked) {
                ((CheckableItem) activity.roleGroups.get(pos).items.get(i)).checked = false;
            } else {
                ((CheckableItem) activity.roleGroups.get(pos).items.get(i)).checked = true;
            }
        }
        // A single redraw after the whole group has been flipped.
        activity.groupAdapter.notifyDataSetChanged();
    }
}
