/*
 * Acts on one role group of the staff-edit page, chosen by the position captured when the group
 * row was bound, and redraws the group list after changing the items.
 */
package app.action;

import app.callback.DebouncedClickListener;
import common.core.model.CheckableItem;

import cn.melmeto.page.Store_Person_Mod_Activity;

/**
 * 反转该分组内每一项的选中状态
 */
public class ToggleAllItemsAction extends DebouncedClickListener {

	public final Store_Person_Mod_Activity.ModRoleGroupAdapter parent;
	public final int position;

	public ToggleAllItemsAction(Store_Person_Mod_Activity.ModRoleGroupAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onDebouncedClick() {
		Store_Person_Mod_Activity pageCtx = parent.activity;
		int groupIndex = position;
		// Each item is cast to CheckableItem and flipped on its own. For example, items [true,
		// false, true] become [false, true, false], so this is an inversion, not a select-all.
		for (int i = 0; i < pageCtx.roleGroups.get(groupIndex).items.size(); i++) {
			if (((CheckableItem) pageCtx.roleGroups.get(groupIndex).items.get(i)).checked) {
				((CheckableItem) pageCtx.roleGroups.get(groupIndex).items.get(i)).checked = false;
			} else {
				((CheckableItem) pageCtx.roleGroups.get(groupIndex).items.get(i)).checked = true;
			}
		}
		// notifyDataSetChanged refreshes every group row, not only the group that was toggled.
		pageCtx.groupAdapter.notifyDataSetChanged();
	}
}
