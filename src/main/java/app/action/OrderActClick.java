/*
 * Opens the score view for one order on a debounced click, handing the order's sn and the fixed
 * action name Act2To3 to the owning activity.
 */
package app.action;

import cn.melmeto.page.Order_Activity;

import app.callback.DebouncedClickListener;
import app.base.model.OrderItem;

public class OrderActClick extends DebouncedClickListener {
    public final Order_Activity.OrderAdapter owner;
    public final OrderItem item;

    public OrderActClick(Order_Activity.OrderAdapter owner, OrderItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        // The order is held directly rather than as an index, so later list changes do not alter
        // which order is acted on.
        Order_Activity activity = owner.activity;
        activity.openScoreView(item.sn, "Act2To3");
    }
}
