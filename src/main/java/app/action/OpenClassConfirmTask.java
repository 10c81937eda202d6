/*
 * Debounced click on an item in the store's open-class list. It builds a confirm prompt from the
 * item's price and name. WechatOpenClassPay receives the activity and the item, and
 * StoreOpenClassSuccessListener is passed as the dialog's other callback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.base.model.OrderItem2;
import app.util.UiHelper;
import app.helper.ViewHelper;

import cn.melmeto.page.Store_Open_Class_Activity;

public class OpenClassConfirmTask extends DebouncedClickListener {
    public final Store_Open_Class_Activity.ItemAdapter holder;
    public final int position;

    public OpenClassConfirmTask(Store_Open_Class_Activity.ItemAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Store_Open_Class_Activity activity = holder.activity;
        int position = this.position;
        // The item is looked up by the stored position at click time, so that position must still
        // be in range of activity.items.
        OrderItem2 item = activity.items.get(position);
        // The prompt is 确定支付, the money, 元开通, the name and 么？ in that order, so money 99 and name
        // A read 确定支付99元开通A么？ when appendAndBuild joins its parts in sequence.
        UiHelper.showConfirm(activity.context,
                ViewHelper.appendAndBuild(
                        ViewHelper.newBuilder("确定支付")
                                .append(item.money)
                                .append("元开通"),
                        item.name,
                        "么？"
                ),
                new WechatOpenClassPay(activity, item),
                new StoreOpenClassSuccessListener(activity));
    }
}
