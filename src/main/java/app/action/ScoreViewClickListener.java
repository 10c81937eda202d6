package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.recycler.ItemClickListener2;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Order_Score_View_Activity;

/**
 * 说明 入口：点击 i_pic
 */
public final class ScoreViewClickListener implements ItemClickListener2 {
    public final Order_Score_View_Activity activity;

    public ScoreViewClickListener(Order_Score_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view) {
        // A tap on any item, whatever the position or view, only turns on drag sorting for the
        // picture list; nothing else is opened.
        PictureSelectorHelper.enableDragSort(activity.picAdapter, activity.picRecyclerView);
    }
}
