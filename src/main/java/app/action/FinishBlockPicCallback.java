/*
 * When the block picture save answers, shows a success toast with no text; its callback sets
 * result code 1002 with an empty Intent and finishes the screen.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Block_Pic_1_Activity;

import org.json.JSONObject;

public class FinishBlockPicCallback implements JsonCallback {

    public final Mini_Set_Block_Pic_1_Activity activity;

    public FinishBlockPicCallback(Mini_Set_Block_Pic_1_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json1) {
        // 完成
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent it = new Intent();
                // The result is attached before finish(), otherwise the caller would not receive
                // code 1002.
                activity.setResult(1002, it);
                activity.finish();
            }
        });
    }
}
