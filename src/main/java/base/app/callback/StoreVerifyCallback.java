package base.app.callback;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Intr_Activity;

import org.json.JSONObject;

/**
 * Shows whether the store's mini program is authorised and keeps the store id for the child screens.
 */
public class StoreVerifyCallback implements JsonCallback {
    public final Mini_Intr_Activity activity;

    public StoreVerifyCallback(Mini_Intr_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_verify, json.optString("i_mini_verdify").equals("1") ? "已授权" : "立即授权", "0");
        activity.storeId = json.optString("i_store");
    }
}
