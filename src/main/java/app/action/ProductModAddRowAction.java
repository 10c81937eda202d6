/*
 * Appends a new price group to the product page, holding one price row per price style, then
 * redraws the price list.
 */
package app.action;

import app.callback.DebouncedClickListener;

import app.model.PriceItem;
import app.model.PriceStyleGroup;

import cn.melmeto.page.Product_Mod_Activity;

import java.util.ArrayList;

public class ProductModAddRowAction extends DebouncedClickListener {
    public final Product_Mod_Activity.PriceAdapter owner;

    public ProductModAddRowAction(Product_Mod_Activity.PriceAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick() {
        Product_Mod_Activity activity = owner.activity;
        ArrayList<PriceItem> priceList = new ArrayList<PriceItem>();
        for (int k = 0; k < activity.priceStyles.size(); k++) {
            // Each row gets the group count taken before the add, which equals the new group's
            // index: with two groups and three styles, three rows are built with 2, and the group
            // lands at index 2.
            PriceItem item = new PriceItem(activity.styleGroups.size(), activity.priceStyles.get(k).name, "", "", "0", "9999");
            priceList.add(item);
        }
        PriceStyleGroup styleGroup = new PriceStyleGroup("", "", priceList);
        activity.styleGroups.add(styleGroup);
        activity.priceAdapter.notifyDataSetChanged();
    }
}
