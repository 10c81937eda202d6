/*
 * Handles the server's answer to adding a member ticket. It shows a success toast, and once that
 * toast reports success it returns result code 1002 with an empty intent and closes the page.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Member_Ticket_Add_Activity;

import org.json.JSONObject;

/**
 * 说明 入口：弹出提示
 */
public class MemberTicketAddCallback implements JsonCallback {
    public final Member_Ticket_Add_Activity activity;

    public MemberTicketAddCallback(Member_Ticket_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // setResult must come before finish(), or the caller would not see code 1002.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
