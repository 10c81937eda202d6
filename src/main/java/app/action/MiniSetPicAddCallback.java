/*
 * After the mini-program picture save returns a response, shows a success toast. When that toast
 * reports success, it closes the page with result code 1002.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Pic_Add_Activity;

import org.json.JSONObject;

/**
 * MiniSetPicAddCallback：小程序图片添加的保存回调。
 * 保存成功后提示，并以结果码 1002 关闭页面。
 */
public class MiniSetPicAddCallback implements JsonCallback {
    public final Mini_Set_Pic_Add_Activity activity;

    public MiniSetPicAddCallback(Mini_Set_Pic_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject rst) {
        UiHelper.showSuccessToast(this.activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The result is set before finish() so that the starting activity receives code
                // 1002 in onActivityResult.
                MiniSetPicAddCallback.this.activity.setResult(1002, intent);
                MiniSetPicAddCallback.this.activity.finish();
            }
        });
    }
}
