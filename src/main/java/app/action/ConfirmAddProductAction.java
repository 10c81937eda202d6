/*
 * Debounced click handler for one row of the product picker. It looks up the product at its row
 * position and asks for confirmation before adding it.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.ProductItem2;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Block_Mall_List_Select_Activity;

public class ConfirmAddProductAction extends DebouncedClickListener {
    private final Mini_Set_Block_Mall_List_Select_Activity.ProductAdapter owner;
    private final int position;

    public ConfirmAddProductAction(Mini_Set_Block_Mall_List_Select_Activity.ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Mini_Set_Block_Mall_List_Select_Activity activity = this.owner.outer;
        int position = this.position;
        // The position is fixed when the listener is built, so it must still index products at
        // click time.
        ProductItem2 item = activity.products.get(position);
        // Confirming runs MiniBlockSelectAddCallback with the chosen item;
        // MiniSetBlockMallDoneListener is passed as the other listener.
        UiHelper.showConfirm(activity.context, "确定要添加此商品么？", new MiniBlockSelectAddCallback(activity, item), new MiniSetBlockMallDoneListener(activity));
    }
}
