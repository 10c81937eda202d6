/*
 * Item click handler for the picture list of Product_Add_Activity. It previews the tapped picture
 * through PictureSelectorHelper, passing the activity's picAdapter and the clicked position.
 */
package app.action;

import android.view.View;

import app.callback.ItemListeners.ItemClickListener;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Product_Add_Activity;

public final class ProductAddItemClickListener implements ItemClickListener {
    public final Product_Add_Activity activity;

    public ProductAddItemClickListener(Product_Add_Activity activity) {
        this.activity = activity;
    }

    @Override public final void onItemClick(int position, View view) {
        PictureSelectorHelper.previewItem(activity.context, activity.picAdapter, position);
    }
}
