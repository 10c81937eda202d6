/*
 * On confirmation, posts an empty parameter map to the upload-for-verification endpoint. When a
 * reply arrives it shows a success toast, and only that toast's callback calls C0 on the store
 * fragment.
 */
package app.center;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

// 小程序上传
public class UploadWxApplyCallback implements SuccessCallback {
    public final StoreFragment page;

    public UploadWxApplyCallback(StoreFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onSuccess() {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        // The reply body is never read, so any response at all leads to the toast and then C0.
        UiHelper.postRequest(page.Context_This, "https://api.backend.example/BaseApiUser/SetWXAPPUpLoadApplyToVerify", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                UiHelper.showSuccessToast(page.Context_This, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        page.C0();
                    }
                });
            }
        });
    }
}
