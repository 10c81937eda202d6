/*
 * Handles a successful response on the mini key pay page. It shows a success toast with an empty
 * message, and when that toast's callback fires it sets result code 1002 with an empty Intent and
 * finishes the activity.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Key_Pay_Activity;

import org.json.JSONObject;

public class MiniKeyPayCallback implements JsonCallback {
    public final Mini_Key_Pay_Activity activity;

    public MiniKeyPayCallback(Mini_Key_Pay_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject res) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // 页面返回
                Intent intent = new Intent();
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
