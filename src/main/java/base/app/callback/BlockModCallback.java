package base.app.callback;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Block_Service_Activity;

import org.json.JSONObject;

/**
 * Runs after the service block is saved: toast, then 1002 back to the block list.
 */
public class BlockModCallback implements JsonCallback {
    public final Mini_Set_Block_Service_Activity activity;

    public BlockModCallback(Mini_Set_Block_Service_Activity activity) {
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
