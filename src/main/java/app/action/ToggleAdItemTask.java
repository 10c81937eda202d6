/*
 * When onDebouncedClick is called, it flips the checked flag of the field item at the stored
 * position in the outer activity's list and redraws the list.
 */
package app.action;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Ad_Add_Activity;

/**
 * 切换广告字段项的选中状态并刷新列表。
 */
public class ToggleAdItemTask extends DebouncedClickListener {

    public final Ad_Add_Activity.AddFieldAdapter parent;
    public final int position;

    public ToggleAdItemTask(Ad_Add_Activity.AddFieldAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        parent.outer.fieldItems.get(position).checked = !parent.outer.fieldItems.get(position).checked;
        // The flag is changed in place on the shared list, so the adapter must be notified for the
        // new check state to show.
        parent.outer.fieldAdapter.notifyDataSetChanged();
    }
}
