/*
 * Debounced click that checks every item in one role group of Store_Person_Mod_Activity, chosen by
 * the position captured when the listener was built.
 */
package app.action;

import app.callback.DebouncedClickListener;
import common.core.model.CheckableItem;
import cn.melmeto.page.Store_Person_Mod_Activity;

public class StorePersonSelectAllAction2 extends DebouncedClickListener {
    public final Store_Person_Mod_Activity.ModRoleGroupAdapter owner;
    public final int position;

    public StorePersonSelectAllAction2(Store_Person_Mod_Activity.ModRoleGroupAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public void onDebouncedClick() {
        Store_Person_Mod_Activity activity = owner.activity;
        for (int j = 0; j < activity.roleGroups.get(position).items.size(); j++) {
            ((CheckableItem) activity.roleGroups.get(position).items.get(j)).checked = true;
        }
        activity.groupAdapter.notifyDataSetChanged();
    }
}
