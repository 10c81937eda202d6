/*
 * Removes the bound row from the text page's list and refreshes its adapter.
 */
package app.action;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Common_Text_Activity;

public class CommonTextRemoveAction extends DebouncedClickListener {
    public final Common_Text_Activity.ItemAdapter owner;
    public final int position;

    public CommonTextRemoveAction(Common_Text_Activity.ItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Common_Text_Activity activity = owner.activity;
        int index = position;
        // Both guards skip the removal when the bound position no longer exists; with three items
        // left and position 3, the click returns without change.
        if (activity.items.size() == 0) return;
        if (index >= activity.items.size()) return;
        activity.items.remove(index);
        activity.adapter.notifyDataSetChanged();
    }
}
