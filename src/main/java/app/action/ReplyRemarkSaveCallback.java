/*
 * After the remark is saved, shows a success toast with an empty message and, from the toast's
 * callback, returns result code 1002 to the caller and finishes Reply_Remark_Activity.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Reply_Remark_Activity;

import org.json.JSONObject;

public class ReplyRemarkSaveCallback implements JsonCallback {
    private final Reply_Remark_Activity activity;

    public ReplyRemarkSaveCallback(Reply_Remark_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // 提交成功后返回结果并关闭页面
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The intent has no extras, so the caller receives only the code.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
