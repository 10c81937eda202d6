/*
 * Debounced click handler that casts its target to
 * Product_Seckill_Set_Activity.PickerClick.OnPicked and always reports the fixed options 0 and 0.
 */
package app.callback;

import cn.melmeto.page.Product_Seckill_Set_Activity;

public class ProductSetClickListener extends DebouncedClickListener {
    public final ClickTarget target;

    public ProductSetClickListener(ClickTarget target) {
        this.target = target;
    }

    @Override
    public void onDebouncedClick() {
        int option1 = 0;
        int option2 = 0;
        ((Product_Seckill_Set_Activity.PickerClick.OnPicked) target).onPicked(option1, option2);
    }
}
