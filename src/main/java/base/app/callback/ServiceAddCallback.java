/*
 * Response handler for the top-up screen's intro request: shows i_intr and stops the pull-down
 * refresh when the load came from one.
 */
package base.app.callback;

import android.widget.TextView;

import app.callback.JsonCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import cn.melmeto.R;
import cn.melmeto.page.Store_Money_Add_Activity;

import org.json.JSONObject;

/**
 * Shows the top-up intro text from SetServiceAdd and ends the pull-down refresh when one is given.
 */
public class ServiceAddCallback implements JsonCallback {
    public final Store_Money_Add_Activity activity;
    /**
     * May be null, for loads that did not come from a pull-down refresh.
     */
    public final RefreshLayout refreshLayout;

    public ServiceAddCallback(Store_Money_Add_Activity activity, RefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onResponse(JSONObject json) {
        ((TextView) activity.findViewById(R.id.i_intr)).setText(json.optString("i_intr"));
        // The null check lets one callback serve both kinds of load; finishRefresh(true) reports
        // the refresh as successful.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
        }
    }
}
