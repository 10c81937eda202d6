package app.action;

import app.callback.DefaultValues;
import app.callback.DebouncedClickListener;
import app.base.model.OrderItem;
import app.helper.ViewHelper;
import cn.melmeto.page.Order_Activity.OrderHolder;

public class CallOrderPhoneAction extends DebouncedClickListener {

    public final OrderHolder owner;
    public final OrderItem order;

    public CallOrderPhoneAction(OrderHolder owner, OrderItem order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onDebouncedClick() {
        // The tel: URI is made from the order's phone and stored in the static
        // DefaultValues.EMPTY_TEXT and in the screen's telUri before callPhone() runs.
        DefaultValues.EMPTY_TEXT = ViewHelper.newBuilder("tel:").append(order.addressTel).toString();
        owner.activity.telUri = DefaultValues.EMPTY_TEXT;
        owner.activity.callPhone();
    }
}
