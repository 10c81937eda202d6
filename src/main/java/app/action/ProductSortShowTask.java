/*
 * Debounced click handler for a first-level category that stores the item's id on the activity as
 * arrListItemMid and makes the i_act_page view visible.
 */
package app.action;

import android.view.View;

import app.callback.DebouncedClickListener;
import b.a.c.SortItem;
import cn.melmeto.R;
import cn.melmeto.page.Product_Sort_Activity;

public class ProductSortShowTask extends DebouncedClickListener {
    private final Product_Sort_Activity.FirstLevelAdapter owner;
    private final SortItem item;

    public ProductSortShowTask(Product_Sort_Activity.FirstLevelAdapter owner, SortItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        Product_Sort_Activity act = owner.outer;
        // The id is recorded before the page is shown, so it is already set when i_act_page
        // appears.
        act.arrListItemMid = item.id;
        act.findViewById(R.id.i_act_page).setVisibility(View.VISIBLE);
    }
}
