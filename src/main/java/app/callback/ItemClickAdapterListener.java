/*
 * Adapts the picker's option-selected event to the target by casting it to
 * Product_Seckill_Set_Activity.PickerClick.OnPicked and passing the first two option indices. The
 * third index and the item view are ignored.
 */
package app.callback;

import android.view.View;

import cn.melmeto.page.Product_Seckill_Set_Activity;

public class ItemClickAdapterListener implements com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    public final ClickTarget target;
    
    
    public ItemClickAdapterListener(ClickTarget target) {
        this.target = target;
    }
    
    @Override
    public void onOptionsSelect(int option1, int option2, int option3, View itemView) {
        ((Product_Seckill_Set_Activity.PickerClick.OnPicked) target).onPicked(option1, option2);
    }
}
