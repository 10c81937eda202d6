/*
 * Handles an item click in the edit-product picture grid by turning on drag sorting for the page's
 * picture adapter and recycler view. The clicked holder, position and view are not used.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.PictureSelectorHelper;
import app.callback.recycler.ItemClickListener2;

import cn.melmeto.page.Product_Mod_Activity;

public final class ProductModItemClickListener implements ItemClickListener2 {
   public final Product_Mod_Activity activity;
   public ProductModItemClickListener(Product_Mod_Activity activity) {
      this.activity = activity;
   }
   @Override
   public final void onItemClick(RecyclerView.ViewHolder holder, int position, View view) {
      Product_Mod_Activity activity = this.activity;
      // The page must already have picAdapter and picRecycler set before any click reaches this
      // line.
      PictureSelectorHelper.enableDragSort(activity.picAdapter, activity.picRecycler);
   }
}
