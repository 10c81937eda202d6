/*
 * Click handler for a sign-up row that starts its edit screen and waits for the result under
 * request code 1001.
 */
package base.app.handler;

import android.content.Intent;
import android.view.View;

import cn.melmeto.page.Active_Apply_Activity;
import cn.melmeto.page.Active_Apply_Mod_Activity;

/**
 * Opens the edit screen of one sign-up (by its i_sn); its 1002 result reloads the list.
 */
public class ApplyModClickListener implements View.OnClickListener {
    public final int position;

    public ApplyModClickListener(Active_Apply_Activity.ApplyAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Active_Apply_Activity activity = (Active_Apply_Activity) view.getContext();
        Intent intent = new Intent(activity, Active_Apply_Mod_Activity.class);
        // The row is looked up by position at click time, so the position must still index
        // activity.items after any reload.
        intent.putExtra("i_sn", activity.items.get(position).sn);
        activity.startActivityForResult(intent, 1001);
    }
}
