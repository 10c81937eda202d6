package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.StoreAddress;
import cn.melmeto.page.Store_Address_Activity;
import cn.melmeto.page.Store_Address_Mod_Activity;

public class StoreAddressModAction extends DebouncedClickListener {
    public final Store_Address_Activity.StoreAddressAdapter owner;
    public final int position;

    public StoreAddressModAction(Store_Address_Activity.StoreAddressAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Store_Address_Activity activity = owner.activity;
        int pos = position;
        // The address is looked up by position at click time, so the list must still match the
        // adapter. The edit page receives only the id and returns under request code 1001.
        StoreAddress item = activity.items.get(pos);
        Intent intent = new Intent(activity.context, Store_Address_Mod_Activity.class);
        intent.putExtra("id", item.id);
        activity.startActivityForResult(intent, 1001);
    }
}
