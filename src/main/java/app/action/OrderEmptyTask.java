/*
 * Handles a debounced click on an order by opening the mall view for that order's sn with an empty
 * action tag.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.base.model.OrderItem;
import cn.melmeto.page.Order_Activity;

public class OrderEmptyTask extends DebouncedClickListener {
    public final Order_Activity.OrderHolder owner;
    public final OrderItem order;

    public OrderEmptyTask(Order_Activity.OrderHolder owner, OrderItem order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onDebouncedClick() {
        // The empty tag distinguishes this entry point from the tagged ones.
        owner.activity.openMallView(order.sn, "");
    }
}
