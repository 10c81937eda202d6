/*
 * Item click handler for the mall order page's picture list: a tap previews the picture at the
 * tapped position through PictureSelectorHelper, with picAdapter as the source.
 */
package app.action;

import android.view.View;

import app.callback.PictureSelectorHelper;
import app.callback.ItemListeners.ItemClickListener;

import cn.melmeto.page.Order_Mall_View_Activity;

public final class OrderMallViewItemClick implements ItemClickListener {
    public final Order_Mall_View_Activity activity;

    public OrderMallViewItemClick(Order_Mall_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View view) {
        Order_Mall_View_Activity activity = this.activity;
        PictureSelectorHelper.previewItem(activity.context, activity.picAdapter, position);
    }
}
