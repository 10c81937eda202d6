/*
 * When onDebouncedClick is called, it opens the product edit page for the product at the stored
 * position in the outer activity's products list, passing its id.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Product_Activity;
import cn.melmeto.page.Product_Mod_Activity;

/**
 * 打开所点商品的编辑页面。
 */
public class ProductEditTask extends DebouncedClickListener {

    public final Product_Activity.ProductAdapter parent;
    public final int position;

    public ProductEditTask(Product_Activity.ProductAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(parent.outer.context, Product_Mod_Activity.class);
        intent.putExtra("id", parent.outer.products.get(position).id);
        // Request code 1001 is what the outer activity gets in onActivityResult when the edit page
        // closes.
        parent.outer.startActivityForResult(intent, 1001);
    }
}
