/*
 * Runs after a reply delete is confirmed: it posts the reply's id with i_act i_hidden_2 to
 * ListReplyStoreDel. On the response it removes the reply from the activity's list, updates the
 * empty view and redraws the list. Nothing changes locally until the server answers.
 */
package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import app.model.ReplyItem2;
import cn.melmeto.page.Reply_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ReplyStoreDeleteConfirm implements SuccessCallback {
    public final Reply_Activity activity;
    public final ReplyItem2 reply;
    public final int position;

    public ReplyStoreDeleteConfirm(Reply_Activity activity, ReplyItem2 reply, int position) {
        this.activity = activity;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params0 = new HashMap<>();
        params0.put("id", reply.id);
        params0.put("i_act", "i_hidden_2");
        UiHelper.postRequest(activity.context,"https://api.service.example/BaseApiUser/ListReplyStoreDel", params0, new JsonCallback(){
            @Override
            public void onResponse(JSONObject response) {
                // Removes this reply wherever it now sits in the list.
                activity.replyList.remove(reply);
                // Visible only when this removal left the list empty.
                activity.emptyView.setVisibility(activity.replyList.size()  == 0 ? View.VISIBLE : View.GONE);
                // Whole-list refresh, since later rows shift up one index.
                activity.replyAdapter.notifyDataSetChanged();
            }
        });

    }
}
