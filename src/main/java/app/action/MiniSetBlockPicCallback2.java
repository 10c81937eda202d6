/*
 * Handles the server's answer to saving a block picture. It shows a success toast, and once that
 * toast reports success it returns result code 1002 with an empty intent and closes the editor.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Block_Pic_0_Activity;

import org.json.JSONObject;

public class MiniSetBlockPicCallback2 implements JsonCallback {
    public final Mini_Set_Block_Pic_0_Activity activity;

    public MiniSetBlockPicCallback2(Mini_Set_Block_Pic_0_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The result is set before finish() so the opener receives code 1002.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
