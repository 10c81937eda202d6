/*
 * Debounced up control for one picture row: passes the picture's id and "up" to the host's
 * sendOrder.
 */
package app.action;

import app.callback.DebouncedClickListener;
import base.app.model.PicItem3;

import cn.melmeto.page.Mini_Set_Pic_Activity;

public class MiniSetPicUpTask extends DebouncedClickListener {
	public final Mini_Set_Pic_Activity.PicAdapter owner;
	/**
	 * The item is kept rather than a position, so its id stays correct if rows shift.
	 */
	public final PicItem3 item;

	public MiniSetPicUpTask(Mini_Set_Pic_Activity.PicAdapter owner, PicItem3 w1) {
		this.owner = owner;
		this.item = w1;
	}

	@Override
	public void onDebouncedClick() {
		owner.activity.sendOrder(item.id, "up");
	}
}
