/*
 * Handles the reply to saving a block picture by showing a success toast, then returning result
 * code 1002 to the caller and closing the page.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Block_Pic_3_Activity;

import org.json.JSONObject;

public class MiniBlockPicCallback implements JsonCallback {
    public final Mini_Set_Block_Pic_3_Activity activity;

    public MiniBlockPicCallback(Mini_Set_Block_Pic_3_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // Result code 1002 is set with an empty intent before finish(), so the caller
                // learns that the save succeeded but receives no payload.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
