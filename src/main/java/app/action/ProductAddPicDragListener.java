/*
 * Item click handler for the picture list of Product_Add_Activity that turns on drag sorting of
 * picAdapter within picRecycler.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.recycler.ItemClickListener2;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Product_Add_Activity;

public final class ProductAddPicDragListener implements ItemClickListener2 {
    public final Product_Add_Activity activity;

    public ProductAddPicDragListener(Product_Add_Activity activity) {
        this.activity = activity;
    }

    @Override public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view) {
        // The view holder, position and view are ignored, so tapping any item enables sorting for
        // the whole list.
        PictureSelectorHelper.enableDragSort(activity.picAdapter, activity.picRecycler);
    }
}
