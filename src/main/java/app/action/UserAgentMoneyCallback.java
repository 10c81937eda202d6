package app.action;

import android.widget.TextView;

import app.callback.JsonCallback;
import c.g.a.b.d.a.f_2;
import cn.melmeto.R;
import cn.melmeto.page.User_Agent_Money_Add_Activity;

import org.json.JSONObject;

/**
 * Shows the server's intro text, then calls c(true) on the given callback. A null callback skips
 * that call.
 */
public class UserAgentMoneyCallback implements JsonCallback {
    public final User_Agent_Money_Add_Activity activity;
    public final f_2 callback;

    public UserAgentMoneyCallback(User_Agent_Money_Add_Activity activity, f_2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject res) {
        ((TextView) activity.findViewById(R.id.i_intr)).setText(res.optString("i_intr"));
        if (null != callback)
            callback.c(true);
    }
}
