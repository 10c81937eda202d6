/*
 * Handles a long press on a picture in the order page's picked-picture grid. Despite the class
 * name, it deletes nothing; it turns on drag sorting for the grid.
 */
package app.base.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.PictureSelectorHelper;
import app.callback.recycler.ItemClickListener2;

import cn.melmeto.page.Order_Service_View_Activity;

/**
 * Long press on a picked picture: lets the grid be reordered by dragging.
 */
public class DeletePicCallback implements ItemClickListener2 {
    public final Order_Service_View_Activity activity;

    public DeletePicCallback(Order_Service_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, View view) {
        // Needs both the adapter and its RecyclerView, since sorting moves items in the adapter's
        // list and follows the drag on the view.
        PictureSelectorHelper.enableDragSort(activity.picGridAdapter, activity.picRecycler);
    }
}
