/*
 * Handles a successful save reply by showing a success toast. Once the toast's callback fires, the
 * picture-block screen returns result code 1002 and closes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Block_Pic_2_Activity;

import org.json.JSONObject;

public class MiniBlockPicSave implements JsonCallback {
    public final Mini_Set_Block_Pic_2_Activity activity;

    public MiniBlockPicSave(Mini_Set_Block_Pic_2_Activity activity) { this.activity = activity; }

    @Override
    public void onResponse(JSONObject object) {
        UiHelper.showSuccessToast(activity.context,"",new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The caller sees result code 1002; the Intent carries no extras.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
