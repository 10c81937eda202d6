/*
 * When the save request returns, shows a success toast. After the toast, it gives result code 1002
 * with an empty intent back to the caller and finishes the screen. The response content is never
 * read.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Mini_Set_Block_Pic_3_Activity;

import org.json.JSONObject;

public class MiniSetBlockPic3Callback implements JsonCallback {

    public final Mini_Set_Block_Pic_3_Activity activity;

    public MiniSetBlockPic3Callback(Mini_Set_Block_Pic_3_Activity activity) {
        this.activity = activity;
    }
    @Override public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override public void onSuccess() {
                Intent intent = new Intent();
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
