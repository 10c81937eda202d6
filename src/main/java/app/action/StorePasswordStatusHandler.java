/*
 * Adjusts the store password screen according to the returned i_status.
 */
package app.action;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Psd_Activity;

import org.json.JSONObject;

public class StorePasswordStatusHandler implements JsonCallback { public final Store_Set_Psd_Activity activity;

    public StorePasswordStatusHandler(Store_Set_Psd_Activity activity) {
        this.activity = activity;
    }

    /**
     * Status 0 shows an alert whose callback finishes the activity, and status 2 hides the
     * old-password field. Any other status leaves the screen as it is.
     */
    @Override
    public void onResponse(JSONObject data){ if(data.optString("i_status").equals("0")){ UiHelper.showAlert(activity.context,"请先设置登录手机号！",new SuccessCallback() { @Override public void onSuccess() { activity.finish(); } }); } else if(data.optString("i_status").equals("2")){ activity.findViewById(R.id.PasswordOld).setVisibility(android.view.View.GONE); } } }
