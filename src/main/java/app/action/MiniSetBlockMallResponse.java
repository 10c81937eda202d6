/*
 * Response handler that shows a success toast with empty text. In the toast callback it sets
 * result code 1002 with an empty Intent and finishes, so the calling activity's onActivityResult
 * gets 1002.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Mini_Set_Block_Mall_Activity;

import org.json.JSONObject;

/**
 * 接口回调：提示成功后以 1002 返回结果并关闭页面。
 */
public class MiniSetBlockMallResponse implements JsonCallback {

    public final Mini_Set_Block_Mall_Activity activity;

    public MiniSetBlockMallResponse(Mini_Set_Block_Mall_Activity src) {
        this.activity = src;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The result is set before finish so that it is delivered with the closing page.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });

    }
}
