/*
 * Asks for confirmation before deleting a seckill entry. SeckillDeleteConfirm gets the activity,
 * product and position on confirm, and ProductSeckillEmptyCallback runs on cancel.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.SeckillProduct;
import app.util.UiHelper;

import cn.melmeto.page.Product_Seckill_Activity;

public class ProductSeckillDeleteAction extends DebouncedClickListener {

    public final Product_Seckill_Activity.ProductAdapter outer;
    public final int position;

    public ProductSeckillDeleteAction(Product_Seckill_Activity.ProductAdapter adapter, int position) {
        this.outer = adapter;
        this.position = position;
    }
    @Override public void onDebouncedClick() {
        Product_Seckill_Activity activity = outer.activity;
        // The product is looked up from products when the tap happens, so position must still be a
        // valid index.
        SeckillProduct product = activity.products.get(position);
        UiHelper.showConfirm(activity.context, "确定要删除秒杀信息么？",
                new SeckillDeleteConfirm(activity, product, position),
                new ProductSeckillEmptyCallback(activity));
    }
}
