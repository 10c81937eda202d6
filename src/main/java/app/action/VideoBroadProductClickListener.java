/*
 * Item click listener on the picture list. It opens a preview of the tapped picture through
 * PictureSelectorHelper, using the activity's picture adapter and the clicked position; the
 * clicked view is ignored.
 */
package app.action;

import android.view.View;

import app.callback.ItemListeners;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Video_Broad_Product_Act_Activity;

public final class VideoBroadProductClickListener implements ItemListeners.ItemClickListener {
    private final Video_Broad_Product_Act_Activity activity;

    public VideoBroadProductClickListener(Video_Broad_Product_Act_Activity _outer) {
        this.activity = _outer;
    }

    @Override
    public final void onItemClick(int position, View view) {
        PictureSelectorHelper.previewItem(activity.context, activity.pictureAdapter, position);
    }
}
