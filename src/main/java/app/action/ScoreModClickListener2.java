package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.melmeto.page.Score_Mod_Activity;

import app.core.callback.ItemClickListeners;
import app.callback.PictureSelectorHelper;

/**
 * Item click handler that turns on drag sorting for the picture list. The clicked holder, position
 * and view are unused.
 */
public final class ScoreModClickListener2 implements ItemClickListeners.ItemClickListener {
    public final Score_Mod_Activity activity;

    public ScoreModClickListener2(Score_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(RecyclerView.d0 viewHolder, int position, View view) {
        Score_Mod_Activity activity = this.activity;
        PictureSelectorHelper.enableDragSort(activity.picAdapter, activity.picRecycler);
    }
}
