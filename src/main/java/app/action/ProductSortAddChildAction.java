/*
 * Debounced click on a first-level product category that opens the category-add page for adding a
 * child under it.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import b.a.c.SortItem;

import cn.melmeto.page.Product_Sort_Activity;
import cn.melmeto.page.Product_Sort_Add_Activity;

public class ProductSortAddChildAction extends DebouncedClickListener {
    public final Product_Sort_Activity.FirstLevelAdapter owner;
    public final int index;

    public ProductSortAddChildAction(final Product_Sort_Activity.FirstLevelAdapter owner, final int index) {
        this.owner = owner;
        this.index = index;
    }
    @Override
    public void onDebouncedClick() {
        Product_Sort_Activity host = this.owner.outer;
        int pos = this.index;
        // The row index is read at click time, so it must still point into sortList. The category
        // id goes as the i_sort extra, and the result returns under request code 1001.
        SortItem item = host.sortList.get(pos);
        Intent intent = new Intent(host.context, Product_Sort_Add_Activity.class);
        intent.putExtra("i_sort", item.id);
        host.startActivityForResult(intent, 1001);
    }
}
