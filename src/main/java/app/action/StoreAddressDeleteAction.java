package app.action;

import app.callback.DebouncedClickListener;
import app.model.StoreAddress;
import app.util.UiHelper;
import cn.melmeto.page.Store_Address_Activity;

public class StoreAddressDeleteAction extends DebouncedClickListener {
    public final Store_Address_Activity.StoreAddressAdapter owner;
    public final int position;

    public StoreAddressDeleteAction(Store_Address_Activity.StoreAddressAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Store_Address_Activity activity = owner.activity;
        int pos = position;
        // The item is read from the activity's list at click time, using the position bound to
        // this row. The confirm callback gets both; the cancel callback gets only the activity.
        StoreAddress item = activity.items.get(pos);
        UiHelper.showConfirm(activity.context, "确定要删除门店么？", new StoreAddressDeleteCallback(activity, item, pos), new StoreAddressCallback(
                activity));
    }
}
