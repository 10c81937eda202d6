/*
 * Handles a successful money operation on the member money page. It shows a success toast with an
 * empty message and, after the toast's callback runs, closes the page with a result.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Member_Money_Act_Activity;

import org.json.JSONObject;

public class MemberMoneyCallback implements JsonCallback {
    public final Member_Money_Act_Activity activity;

    public MemberMoneyCallback(Member_Money_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject res) {
        // 操作金额成功
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // 页面返回
                Intent intent = new Intent();
                // The caller receives result code 1002 along with an empty Intent.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
