/*
 * Opens the mall order view for the tapped order by passing its sn and the action code "Act6To7"
 * to the page's openMallView.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.base.model.OrderItem;

import cn.melmeto.page.Order_Activity;

public class OrderTransitionAction extends DebouncedClickListener {
   public final Order_Activity.OrderAdapter parent;
   public final OrderItem item;
   public OrderTransitionAction(Order_Activity.OrderAdapter parent, OrderItem item) {
      this.parent = parent;
      this.item = item;
   }
   @Override
   public void onDebouncedClick() {
      this.parent.activity.openMallView(this.item.sn, "Act6To7");
   }
}
