/*
 * Click handler that opens the details screen for one sign-up row.
 */
package base.app.handler;

import android.content.Intent;
import android.view.View;

import cn.melmeto.page.Active_Apply_Activity;
import cn.melmeto.page.Active_Apply_View_Activity;

/**
 * Opens the details of one sign-up (by its i_sn).
 */
public class ApplyViewClickListener implements View.OnClickListener {
    public final int position;

    public ApplyViewClickListener(Active_Apply_Activity.ApplyAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Active_Apply_Activity activity = (Active_Apply_Activity) view.getContext();
        Intent intent = new Intent(activity, Active_Apply_View_Activity.class);
        // The details screen receives the row's sn under i_sn, the same key the edit screen uses.
        intent.putExtra("i_sn", activity.items.get(position).sn);
        // Started for a result with request code 1001, like the edit screen.
        activity.startActivityForResult(intent, 1001);
    }
}
