/*
 * On confirmation, posts an empty parameter map to the mini-program publish-apply endpoint. When
 * any reply arrives, it calls C0 on the store fragment; the reply's contents are never read.
 */
package app.center;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

// 小程序审批
public class PublishWxApplyCallback implements SuccessCallback {
    public final StoreFragment page;

    public PublishWxApplyCallback(StoreFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onSuccess() {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        UiHelper.postRequest(page.Context_This, "https://api.backend.example/BaseApiUser/SetWXAPPPublishApplyToUser", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                page.C0();
            }
        });
    }
}
