package biz.app.listener;

import android.content.Intent;
import android.view.View;

import cn.melmeto.page.Service_Activity;
import cn.melmeto.page.Service_Mod_Activity;

/**
 * Opens the edit screen of the service (the row's i_mod); a 1002 result reloads the list.
 */
public class ItemMoveDownListener implements View.OnClickListener {
    public final int position;

    public ItemMoveDownListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Service_Activity activity = (Service_Activity) view.getContext();
        Intent intent = new Intent(activity, Service_Mod_Activity.class);
        intent.putExtra("id", activity.items.get(position).id);
        activity.startActivityForResult(intent, 1001);
    }
}
