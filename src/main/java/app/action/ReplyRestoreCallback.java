package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.model.ReplyItem2;
import app.util.UiHelper;
import cn.melmeto.page.Reply_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 恢复显示确认后，调用恢复显示接口。
 */
public class ReplyRestoreCallback implements SuccessCallback {
    public final Reply_Activity activity;
    public final ReplyItem2 item;
    public final int position;

    public ReplyRestoreCallback(Reply_Activity activity, ReplyItem2 item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    /**
     * Runs only after the restore is confirmed. It asks the server to show this reply again with
     * i_hidden_0, and the local list is left alone until the server answers.
     */
    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.id);
        params.put("i_act", "i_hidden_0");
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListReplyStoreDel", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject responseObject) {
                // Removes this reply wherever it now sits in the list. Removing before the size
                // check lets the empty view appear once the last reply goes.
                activity.replyList.remove(item);
                activity.emptyView.setVisibility(activity.replyList.size() == 0 ? View.VISIBLE : View.GONE);
                activity.replyAdapter.notifyDataSetChanged();
            }
        });
    }
}
