/*
 * Marks every role in the bound role group as checked and redraws the group list. It only sets the
 * flag, so a repeated click leaves the roles checked rather than toggling them.
 */
package app.action;

import app.callback.DebouncedClickListener;

import common.core.model.CheckableItem;

import cn.melmeto.page.Store_Person_Add_Activity;

public class StorePersonSelectAllAction extends DebouncedClickListener {
    public final Store_Person_Add_Activity.AddRoleGroupAdapter owner;
    public final int position;

    public StorePersonSelectAllAction(Store_Person_Add_Activity.AddRoleGroupAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Store_Person_Add_Activity activity = owner.activity;
        int groupPosition = this.position;
        // Each entry is cast to CheckableItem, so the group's items must all be of that type or
        // the cast throws.
        for (int i = 0; i < activity.roleGroups.get(groupPosition).items.size(); i++) {
            ((CheckableItem) activity.roleGroups.get(groupPosition).items.get(i)).checked = true;
        }
        activity.groupAdapter.notifyDataSetChanged();
    }
}
