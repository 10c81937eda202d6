/*
 * On a JSON answer to the person edit request, shows a success toast with empty text, then in its
 * callback returns result code 1002 with an empty Intent and closes the screen.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Store_Person_Mod_Activity;

import org.json.JSONObject;

public class FinishPersonModCallback implements JsonCallback{

    public final Store_Person_Mod_Activity activity;

    public FinishPersonModCallback(Store_Person_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json1) {
        // 完成
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent it = new Intent();
                // setResult precedes finish() so the caller's result handler sees code 1002.
                activity.setResult(1002, it);
                activity.finish();
            }
        });
    }
}
