/*
 * On a debounced click, asks the order list's activity to open its mall view for this order's sn
 * with the fixed action string Act6To9.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.base.model.OrderItem;
import cn.melmeto.page.Order_Activity;

/**
 * 订单操作点击
 *
 */
public class OrderActionClick extends DebouncedClickListener {
    public final Order_Activity.OrderAdapter outer;
    public final OrderItem order;

    public OrderActionClick(Order_Activity.OrderAdapter inner, OrderItem order) {
        this.outer = inner; this.order = order;
    }

    @Override
    public void onDebouncedClick() {
        outer.activity.openMallView(this.order.sn,"Act6To9");
    }
}
