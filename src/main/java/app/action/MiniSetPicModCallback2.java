/*
 * Handles the server's answer to saving a picture change. It shows a success toast, and only when
 * the toast reports success does it return result code 1002 with an empty intent and finish.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Pic_Mod_Activity;

import org.json.JSONObject;

public class MiniSetPicModCallback2 implements JsonCallback {
    public final Mini_Set_Pic_Mod_Activity activity;

    public MiniSetPicModCallback2(Mini_Set_Pic_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // setResult has to run before finish() for the result to reach the caller.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
