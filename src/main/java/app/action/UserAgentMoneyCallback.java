/*
 * Shows the response's i_intr text in the intro view. When a refresh layout was supplied, it also
 * ends that layout's refresh as successful.
 */
package app.action;

import android.widget.TextView;

import app.callback.JsonCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import cn.melmeto.R;
import cn.melmeto.page.User_Agent_Money_Add_Activity;

import org.json.JSONObject;

public class UserAgentMoneyCallback implements JsonCallback {
    public final User_Agent_Money_Add_Activity activity;
    public final RefreshLayout callback;

    public UserAgentMoneyCallback(User_Agent_Money_Add_Activity activity, RefreshLayout callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject res) {
        ((TextView) activity.findViewById(R.id.i_intr)).setText(res.optString("i_intr"));
        // The refresh layout may be null. In that case only the text is updated.
        if (null != callback)
            callback.finishRefresh(true);
    }
}
