/*
 * Opens the score view for an order when its row is clicked. It passes the order's sn and an empty
 * second argument to the activity.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.base.model.OrderItem;
import cn.melmeto.page.Order_Activity;

/**
 * 说明 入口：订单——详情
 */
public class OrderDetailAction extends DebouncedClickListener {
    public final Order_Activity.OrderAdapter owner;
    public final OrderItem item;

    public OrderDetailAction(Order_Activity.OrderAdapter owner, OrderItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        owner.activity.openScoreView(item.sn, "");
    }
}
