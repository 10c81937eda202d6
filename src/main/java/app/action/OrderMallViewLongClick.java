/*
 * Item handler for the mall order page's picture list that turns on drag sorting for picAdapter
 * within picRecycler. The holder, position and view it receives are all ignored, so any item gives
 * the same effect.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.PictureSelectorHelper;
import app.callback.recycler.ItemClickListener2;

import cn.melmeto.page.Order_Mall_View_Activity;

public final class OrderMallViewLongClick implements ItemClickListener2 {
    public final Order_Mall_View_Activity activity;

    public OrderMallViewLongClick(Order_Mall_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, View view) {
        Order_Mall_View_Activity activity = this.activity;
        PictureSelectorHelper.enableDragSort(activity.picAdapter, activity.picRecycler);
    }
}
