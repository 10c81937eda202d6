/*
 * Click handler for an order row that asks the order page to open its score view for the bound
 * item's sn, passing the fixed code "Act2To5".
 */
package app.action;

import app.callback.DebouncedClickListener;

import app.base.model.OrderItem;

import cn.melmeto.page.Order_Activity;

public class OrderActionOpen extends DebouncedClickListener {
    public final Order_Activity.OrderAdapter owner;
    public final OrderItem item;

    public OrderActionOpen(Order_Activity.OrderAdapter owner, OrderItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        owner.activity.openScoreView(item.sn, "Act2To5");
    }
}
