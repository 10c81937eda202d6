/*
 * After the ticket change is saved, shows a success toast with an empty message and, from the
 * toast's callback, returns result code 1002 and finishes Ticket_Mod_Activity.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Ticket_Mod_Activity;

import org.json.JSONObject;

public class TicketModSaveCallback implements JsonCallback {
    private final Ticket_Mod_Activity activity;

    public TicketModSaveCallback(Ticket_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // 提交成功后返回结果并关闭页面
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The intent has no extras, so the caller receives only the code.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
