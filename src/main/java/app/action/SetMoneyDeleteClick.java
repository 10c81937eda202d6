/*
 * Asks the user to confirm deleting one entry of Set_Money_Activity's moneyItems;
 * SetMoneyDeleteConfirm receives the item and position, and SetMoneySuccessListener is passed as
 * the dialog's other callback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.MoneyItem;
import app.util.UiHelper;
import cn.melmeto.page.Set_Money_Activity;

public class SetMoneyDeleteClick extends DebouncedClickListener {
    private final Set_Money_Activity.MoneyAdapter owner; private final int position;
    public SetMoneyDeleteClick(Set_Money_Activity.MoneyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onDebouncedClick() {
        Set_Money_Activity activity = owner.activity;
        // The item is resolved when the click arrives, from the position captured at construction.
        MoneyItem item = activity.moneyItems.get(position);
        UiHelper.showConfirm(activity.context, "确定要删除此满减么？",
                new SetMoneyDeleteConfirm(activity,item,position),
                new SetMoneySuccessListener(activity));
    }
}
