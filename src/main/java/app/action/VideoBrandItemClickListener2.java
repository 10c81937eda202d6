/*
 * Item click listener for the sale authorization picture list. On an item click it passes that
 * list's adapter and backing list to PictureSelectorHelper.enableDragSort.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.PictureSelectorHelper;
import app.callback.recycler.ItemClickListener2;
import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

public final class VideoBrandItemClickListener2 implements ItemClickListener2 {
    public final Video_Broad_Brand_Act_Activity activity;

    public VideoBrandItemClickListener2(Video_Broad_Brand_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int i, View view) {
        Video_Broad_Brand_Act_Activity activity = this.activity;
        PictureSelectorHelper.enableDragSort(activity.saleAuthorizationAdapter, activity.saleAuthorizationList);
    }
}
