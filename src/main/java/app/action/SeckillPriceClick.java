/*
 * Opens the price editor for one flash-sale product: on a debounced click it reads the id of the
 * product at the captured position and starts Product_Seckill_Product_Price_Activity for a result
 * under request code 1001.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Product_Seckill_Product_Activity;
import cn.melmeto.page.Product_Seckill_Product_Price_Activity;

import app.callback.DebouncedClickListener;

public class SeckillPriceClick extends DebouncedClickListener {
    public final Product_Seckill_Product_Activity.ProductAdapter owner;
    public final int position;

    public SeckillPriceClick(Product_Seckill_Product_Activity.ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Product_Seckill_Product_Activity activity = owner.outer;
        int position = this.position;
        Intent startInt = new Intent(activity.context, Product_Seckill_Product_Price_Activity.class);
        // The position is resolved against products when clicked, so it must still index a product
        // at that time.
        startInt.putExtra("id", activity.products.get(position).id);
        activity.startActivityForResult(startInt, 1001);
    }
}
