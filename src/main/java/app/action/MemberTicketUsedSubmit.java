/*
 * Submits the serial typed into i_used_sn together with activity.memberId once a confirm dialog
 * succeeds, then closes the page. The POST response shows a success toast with an empty message.
 * Only when that toast reports success is result 1002 set and the activity finished.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Member_Ticket_Used_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class MemberTicketUsedSubmit implements SuccessCallback {
    public final Member_Ticket_Used_Activity activity;

    public MemberTicketUsedSubmit(Member_Ticket_Used_Activity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess() {
        HashMap<String, String> params0 = new HashMap<>();
        params0.put("i_used_sn", UiHelper.getValueText(activity.context, R.id.i_used_sn));
        params0.put("id", activity.memberId);
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListMemberTicketUsed", params0, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent();
                        // The caller receives result code 1002 in onActivityResult. Finishing
                        // here, rather than right after the request, keeps the page open until the
                        // toast reports success.
                        activity.setResult(1002, intent);
                        activity.finish();
                    }
                });
            }
        });
    }
}
