/*
 * Debounced click on a VIP row that asks the user to confirm paying that row's price for the named
 * store. The confirm path goes to VipBuyCallback2 with the row position, and the other path to
 * StoreSetVipCallback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.helper.ViewHelper;
import app.util.UiHelper;
import cn.melmeto.page.Store_Set_Vip_Activity;

public class StoreSetVipPayTask extends DebouncedClickListener {
    public final Store_Set_Vip_Activity.VipAdapter outer;
    public final int position;

    public StoreSetVipPayTask(Store_Set_Vip_Activity.VipAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }
    @Override
    public void onDebouncedClick() {
        Store_Set_Vip_Activity activity = outer.activity;
        // Price and name are read from stores at click time, so position must still be a valid
        // index.
        UiHelper.showConfirm(activity.context, ViewHelper.appendAndBuild(ViewHelper.newBuilder("确定支付").append(activity.stores.get(position).price).append("元进行“"),activity.stores.get(position).name,"”认证么？"), new VipBuyCallback2(activity, position), new StoreSetVipCallback(activity));
    }
}
