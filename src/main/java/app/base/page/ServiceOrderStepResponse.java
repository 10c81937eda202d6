package app.base.page;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Order_Service_View_Activity;

import org.json.JSONObject;

/**
 * A service order step went through: after the toast the page closes with result 1002.
 */
public class ServiceOrderStepResponse implements JsonCallback {
    public final Order_Service_View_Activity activity;

    public ServiceOrderStepResponse(Order_Service_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                activity.setResult(1002, new Intent());
                activity.finish();
            }
        });
    }
}
