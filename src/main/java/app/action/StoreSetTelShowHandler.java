/*
 * Shows the phone number from the reply's i_tel under a fixed title in the i_tel_show row;
 * optString does not throw when i_tel is missing.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Tel_Activity;

import org.json.JSONObject;

public class StoreSetTelShowHandler implements JsonCallback {

    private final Store_Set_Tel_Activity activity;

    public StoreSetTelShowHandler(Store_Set_Tel_Activity _outer) {
        this.activity = _outer;
    }

    @Override
    public void onResponse(JSONObject data) {
        UiHelper.bindTitleValue(activity.context, R.id.i_tel_show, "当前手机号", data.optString("i_tel"));
    }
}
