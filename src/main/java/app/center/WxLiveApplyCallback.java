/*
 * On confirmation, posts an empty parameter map to the live-streaming apply endpoint. Any reply is
 * answered with an alert saying the application was submitted and awaits review; no fragment state
 * changes.
 */
package app.center;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

// 直播审批
public class WxLiveApplyCallback implements SuccessCallback {
    public final StoreFragment page;

    public WxLiveApplyCallback(StoreFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onSuccess() {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        UiHelper.postRequest(page.Context_This, "https://api.backend.example/BaseApiUser/SetWXAPPLiveApply", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // The alert's confirm callback is empty, so dismissing it does nothing further.
                UiHelper.showAlert(page.Context_This, "提交已经申请，请等待腾讯审核！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        });
    }
}
