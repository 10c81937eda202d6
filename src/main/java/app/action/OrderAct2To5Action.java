/*
 * Debounced click on an order row that opens the mall view for the row's order serial, with the
 * tag "Act2To5".
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.base.model.OrderItem;
import cn.melmeto.page.Order_Activity;

public class OrderAct2To5Action extends DebouncedClickListener {
    public final Order_Activity.OrderAdapter owner;
    public final OrderItem item;

    public OrderAct2To5Action(Order_Activity.OrderAdapter owner, OrderItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override public void onDebouncedClick() {
        // Both the serial and the tag come from the item bound at construction.
        owner.activity.openMallView(item.sn,"Act2To5");
    }
}
