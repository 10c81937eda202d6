/*
 * Handles the save response of Mini_Set_Block_Pic_1_Activity by showing a success toast with an
 * empty message. Once the toast reports success, the page returns result code 1002 and closes.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Block_Pic_1_Activity;

import org.json.JSONObject;

public class SaveBlockPic1Callback implements JsonCallback {
    public final Mini_Set_Block_Pic_1_Activity activity;

    public SaveBlockPic1Callback(Mini_Set_Block_Pic_1_Activity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(JSONObject response) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The caller sees 1002 in its onActivityResult.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
