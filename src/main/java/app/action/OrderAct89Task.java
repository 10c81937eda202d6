/*
 * Handles a debounced click on an order by opening the mall view for that order's sn with the
 * action tag "Act8To9".
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.base.model.OrderItem;
import cn.melmeto.page.Order_Activity;

public class OrderAct89Task extends DebouncedClickListener {
    public final Order_Activity.OrderHolder owner;
    public final OrderItem order;

    public OrderAct89Task(Order_Activity.OrderHolder owner, OrderItem order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onDebouncedClick() {
        // What the tag triggers is decided inside openMallView.
        owner.activity.openMallView(order.sn, "Act8To9");
    }
}
