/*
 * On a debounced tap, opens the mall order view for the captured order's sn with the action
 * Act8To10, through Order_Activity.openMallView.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.base.model.OrderItem;

import cn.melmeto.page.Order_Activity;

public class OrderActAction extends DebouncedClickListener {

    public final Order_Activity.OrderAdapter outer;
    public final OrderItem order;

    public OrderActAction(Order_Activity.OrderAdapter adapter, OrderItem order) {
        this.outer = adapter;
        this.order = order;
    }
    @Override public void onDebouncedClick() {
        outer.activity.openMallView(order.sn, "Act8To10");
    }
}
