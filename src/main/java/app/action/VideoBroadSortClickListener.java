/*
 * Item click handler that opens a preview of the tapped picture. It passes the activity's context,
 * its picture adapter and the clicked position to PictureSelectorHelper.previewItem.
 */
package app.action;

import android.view.View;

import app.callback.ItemListeners.ItemClickListener;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Video_Broad_Sort_Act_Activity;

public final class VideoBroadSortClickListener implements ItemClickListener {
    public final Video_Broad_Sort_Act_Activity activity;

    public VideoBroadSortClickListener(Video_Broad_Sort_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View v) {
        PictureSelectorHelper.previewItem(activity.context, activity.picAdapter, position);
    }
}
