/*
 * When an item is clicked, turns on drag-to-reorder for the picture list by passing the activity's
 * picture adapter and RecyclerView to PictureSelectorHelper.enableDragSort. The holder, position
 * and view are not used.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.PictureSelectorHelper;
import app.callback.recycler.ItemClickListener2;

import cn.melmeto.page.Score_Add_Activity;

public final class ScoreAddItemClickListener implements ItemClickListener2 {

    public final Score_Add_Activity activity;

    public ScoreAddItemClickListener(Score_Add_Activity activity) {
        this.activity = activity;
    }
    @Override public final void onItemClick(RecyclerView.ViewHolder holder, int position, View view) {
        PictureSelectorHelper.enableDragSort(activity.picAdapter, activity.picRecyclerView);
    }
}
