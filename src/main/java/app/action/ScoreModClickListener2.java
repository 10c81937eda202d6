/*
 * On an item click in the score screen it turns on drag sorting for the activity's picture adapter
 * and recycler; the clicked holder, position and view are not read, so every item acts the same
 * way.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.melmeto.page.Score_Mod_Activity;

import app.callback.recycler.ItemClickListener2;
import app.callback.PictureSelectorHelper;

public final class ScoreModClickListener2 implements ItemClickListener2 {
    public final Score_Mod_Activity activity;

    public ScoreModClickListener2(Score_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view) {
        Score_Mod_Activity activity = this.activity;
        PictureSelectorHelper.enableDragSort(activity.picAdapter, activity.picRecycler);
    }
}
