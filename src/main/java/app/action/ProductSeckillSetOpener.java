/*
 * Debounced click on one row of the seckill price list. It opens Product_Seckill_Set_Activity for
 * that row's product, passing its id as the "id" extra and starting it for a result with request
 * code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.SeckillProduct;
import cn.melmeto.page.Product_Seckill_Product_Price_Activity.PriceAdapter;
import cn.melmeto.page.Product_Seckill_Set_Activity;

public class ProductSeckillSetOpener extends DebouncedClickListener {
    public final PriceAdapter owner;
    /**
     * The product itself is stored, not a position, so a click always opens the item given when
     * the listener was built.
     */
    public final SeckillProduct item;

    public ProductSeckillSetOpener(PriceAdapter owner, SeckillProduct item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent3 = new Intent(owner.activity.context, Product_Seckill_Set_Activity.class);
        intent3.putExtra("id", item.id);
        // The owning activity starts the screen, so it receives the 1001 result.
        owner.activity.startActivityForResult(intent3, 1001);
    }
}
