/*
 * Handles a debounced tap on an ad row. It looks up the ad at the captured position in the page's
 * ad list and asks the user to confirm restoring it. AdRestoreConfirm runs on confirm and
 * AdNoOpCallback runs otherwise.
 */
package app.action;

import app.callback.DebouncedClickListener;
import core.common.model.AdItem;
import app.util.UiHelper;

import cn.melmeto.page.Ad_Activity;

public class AdRestoreAction extends DebouncedClickListener {

	public final Ad_Activity.AdAdapter parent;
	public final int position;

	public AdRestoreAction(Ad_Activity.AdAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onDebouncedClick() {
		Ad_Activity pageCtx = parent.activity;
		int pos = position;
		// The ad is read when the row is tapped, so position must still be a valid index into
		// adList.
		AdItem item = pageCtx.adList.get(pos);
		UiHelper.showConfirm(
			pageCtx.context, "确定要恢复显示广告么？", new AdRestoreConfirm(pageCtx, item, pos), new AdNoOpCallback(pageCtx)
		);
	}
}
