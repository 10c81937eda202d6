/*
 * Starts the edit screen for the row at the stored position, looking up its id in the hosting list
 * page's current items when clicked.
 */
package common.core.listener;

import android.content.Intent;
import android.view.View;

import cn.melmeto.page.Active_Activity;
import cn.melmeto.page.Active_Mod_Activity;

/**
 * Opens the edit screen of one sign-up activity; its 1002 result reloads the list.
 */
public class ModifyClickListener implements View.OnClickListener {
    public final Active_Activity.ActiveAdapter adapter;
    public final int position;

    public ModifyClickListener(Active_Activity.ActiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The view's context must be the Active_Activity page itself; for any other context this
        // cast throws.
        Active_Activity activity = (Active_Activity) view.getContext();
        Intent intent = new Intent(activity, Active_Mod_Activity.class);
        intent.putExtra("id", activity.i_list_list.get(position).id);
        activity.startActivityForResult(intent, 1001);
    }
}
