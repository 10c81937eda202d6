/*
 * Handles a tap on a picture in the order page's picked-picture grid. It hands the grid adapter
 * and the tapped position to the shared preview helper.
 */
package app.base.page;

import android.view.View;

import app.callback.ItemListeners.ItemClickListener;
import app.callback.PictureSelectorHelper;

import cn.melmeto.page.Order_Service_View_Activity;

/**
 * Tap on a picked picture: preview it.
 */
public class AddPicCallback implements ItemClickListener {
    public final Order_Service_View_Activity activity;

    public AddPicCallback(Order_Service_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        // Uses the adapter, not a copied list, so the preview sees the grid's current order after
        // any drag sorting.
        PictureSelectorHelper.previewItem(activity.context, activity.picGridAdapter, position);
    }
}
