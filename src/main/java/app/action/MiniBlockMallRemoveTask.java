/*
 * On a debounced click on a product row, asks the user to confirm removing that product from the
 * block's mall list. Confirming runs BlockMallDeleteCallback and cancelling runs
 * MiniSetBlockMallNoopCallback.
 */
package app.action;

import cn.melmeto.page.Mini_Set_Block_Mall_List_Activity;

import app.callback.DebouncedClickListener;
import app.model.ProductItem2;
import app.util.UiHelper;

public class MiniBlockMallRemoveTask extends DebouncedClickListener {

    public final Mini_Set_Block_Mall_List_Activity.ProductAdapter holder;
    public final int position;

    public MiniBlockMallRemoveTask(Mini_Set_Block_Mall_List_Activity.ProductAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Mini_Set_Block_Mall_List_Activity activity = holder.activity;
        // The product is captured at click time, so the confirm callback acts on this product even
        // if the list changes before the user answers.
        ProductItem2 item = activity.products.get(position);
        UiHelper.showConfirm(activity.context, "确定要移除此商品么？", new BlockMallDeleteCallback(activity, item), new MiniSetBlockMallNoopCallback(activity));
    }
}
