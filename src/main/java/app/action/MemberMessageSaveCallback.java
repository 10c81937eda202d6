/*
 * Reacts to a successful message submission by showing a "发送成功" toast; only after the toast's
 * callback fires does it set result code 1002 with an empty intent and finish the page.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Member_Message_Add_Activity;

import org.json.JSONObject;

public class MemberMessageSaveCallback implements JsonCallback {

    private final Member_Message_Add_Activity activity;

    public MemberMessageSaveCallback(Member_Message_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // 提交成功后返回结果并关闭页面
        UiHelper.showSuccessToast(activity.context, "发送成功", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The empty Intent carries no extras, so the caller gets only the result code.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
