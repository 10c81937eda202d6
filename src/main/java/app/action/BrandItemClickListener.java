/*
 * Click handler for an image list that opens a preview of the tapped item; the item is always
 * looked up in the activity's registration application adapter by the clicked position.
 */
package app.action;

import android.view.View;

import app.callback.PictureSelectorHelper;
import app.callback.ItemListeners.ItemClickListener;

import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

public final class BrandItemClickListener implements ItemClickListener {
	public final Video_Broad_Brand_Act_Activity activity;

	public BrandItemClickListener(Video_Broad_Brand_Act_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int position, View v) {
		PictureSelectorHelper.previewItem(activity.context, activity.registrationApplicationAdapter, position);
	}
}
