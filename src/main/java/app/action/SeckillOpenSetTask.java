/*
 * Handles a debounced click on one product row by opening the flash-sale settings page for that
 * product's id. The page is started for a result with request code 1001, so the list activity is
 * told when the settings page returns.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Seckill_Activity;
import cn.melmeto.page.Product_Seckill_Set_Activity;

public class SeckillOpenSetTask extends DebouncedClickListener {
    public final Product_Seckill_Activity.ProductAdapter owner;
    public final int position;

    public SeckillOpenSetTask(Product_Seckill_Activity.ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(owner.activity.context, Product_Seckill_Set_Activity.class);
        // The id is taken from the current products list at click time.
        intent.putExtra("id", owner.activity.products.get(position).id);
        owner.activity.startActivityForResult(intent, 1001);
    }
}
