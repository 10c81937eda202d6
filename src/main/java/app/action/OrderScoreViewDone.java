/*
 * Closes the score view screen after the server replies: a success toast with an empty message is
 * shown, and only from its callback is result code 1002 set with an empty Intent and the activity
 * finished.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Order_Score_View_Activity;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

public class OrderScoreViewDone implements JsonCallback {
    public final Order_Score_View_Activity activity;

    public OrderScoreViewDone(Order_Score_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // setResult precedes finish(), since a result set after finishing is not delivered
                // to the caller.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
