/*
 * Deletes one price style of Product_Mod_Activity along with its price in every style group, then
 * refreshes both lists and the second-style rows. Each group's prices list is indexed in parallel
 * with priceStyles, so the same position is removed from both. The shared curPriceList field
 * serves as scratch during the loop.
 */
package app.action;

import android.view.View;

import app.callback.DebouncedClickListener;
import cn.melmeto.R;
import cn.melmeto.page.Product_Mod_Activity;

public class ProductModRemoveRefreshAction extends DebouncedClickListener {
    public final Product_Mod_Activity.PriceStyleAdapter owner;
    public final int position;

    public ProductModRemoveRefreshAction(Product_Mod_Activity.PriceStyleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public void onDebouncedClick() {
        Product_Mod_Activity activity = owner.activity;
        activity.priceStyles.remove(position);
        activity.priceStyleAdapter.notifyDataSetChanged();
        // drop the removed style's column from every group's price list
        for (int k=0;k<activity.styleGroups.size();k++) {
            activity.curPriceList=activity.styleGroups.get(k).prices;
            // This is an index removal, so every group must still hold one price per style for
            // this position to exist.
            activity.curPriceList.remove(position);
            activity.styleGroups.get(k).setPrices(activity.curPriceList);
        }
        activity.priceAdapter.notifyDataSetChanged();
        int visible=0;
        // The second-style row and its line show only while more than one style remains: removing
        // one of three styles keeps them, and removing one of two hides them.
        if(activity.priceStyles.size()>1){
            visible=View.VISIBLE;
            activity.findViewById(R.id.i_price_style_2).setVisibility(View.VISIBLE);
        }
        else {
            visible=View.GONE;
            activity.findViewById(R.id.i_price_style_2).setVisibility(View.GONE);
        }

        activity.findViewById(R.id.i_price_style_2_line).setVisibility(visible);
    }
}
