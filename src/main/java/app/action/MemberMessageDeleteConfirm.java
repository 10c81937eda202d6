/*
 * Runs when the user confirms deleting a member message: it posts the message's id to the delete
 * endpoint and, once the server answers, drops the message from the activity's list, updates the
 * empty view and redraws the adapter.
 */
package app.action;

import android.view.View;

import cn.melmeto.page.Member_Message_Activity;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import base.common.bean.MessageItem;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class MemberMessageDeleteConfirm implements SuccessCallback {
    public final Member_Message_Activity activity;
    public final MessageItem item;
    public final int position;

    public MemberMessageDeleteConfirm(Member_Message_Activity activity, MessageItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> obj2 = new HashMap<>();
        obj2.put("id", item.id);
        // The local list is changed only inside this reply handler, so the message stays on screen
        // until the server has answered.
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListMemberMessageDel", obj2, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Removes this message wherever it now sits in the list.
                activity.messages.remove(item);
                // The empty placeholder is shown exactly when the removal left no messages, and
                // hidden otherwise.
                activity.emptyView.setVisibility(activity.messages.size() == 0 ? View.VISIBLE : View.GONE);
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
