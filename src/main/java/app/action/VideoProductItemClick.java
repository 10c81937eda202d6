/*
 * An item click listener that, on any item click, turns on drag-to-sort through
 * PictureSelectorHelper for the activity's picture adapter and RecyclerView. The clicked holder,
 * position and view do not affect what it does.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.melmeto.page.Video_Broad_Product_Act_Activity;

import app.callback.PictureSelectorHelper;
import app.callback.recycler.ItemClickListener2;

public final class VideoProductItemClick implements ItemClickListener2 {
    public final Video_Broad_Product_Act_Activity activity;

    public VideoProductItemClick(Video_Broad_Product_Act_Activity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, View view) {
        PictureSelectorHelper.enableDragSort(activity.pictureAdapter, activity.recyclerView);
    }
}
