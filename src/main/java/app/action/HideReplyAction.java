/*
 * Confirmation callback that hides one reply: it posts the reply id and i_act to ListReplyStoreDel
 * and, when a JSON answer arrives, drops the reply from the screen's list, toggles the empty view
 * and redraws.
 */
package app.action;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import app.model.ReplyItem2;
import cn.melmeto.page.Reply_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class HideReplyAction implements SuccessCallback {

    public final Reply_Activity activity;
    public final ReplyItem2 item;
    public final int position;

    public HideReplyAction(Reply_Activity activity, ReplyItem2 item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // 执行隐藏回答
        HashMap<String, String> data2 = new HashMap<>();
        data2.put("id", item.id);
        // Here i_act is "i_hidden_1", not the "i_hidden_0" sent by the restore actions.
        data2.put("i_act", "i_hidden_1");

        // The reply is removed locally only after the server answers.
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListReplyStoreDel", data2, new JsonCallback() {
            // Runs only when the request returns JSON; List.remove(Object) drops only the first
            // entry equal to item, whatever its position.
            @Override
            public void onResponse(JSONObject json2) {
                // 从列表移除
                activity.replyList.remove(item);
                // 检查空状态
                activity.emptyView.setVisibility(activity.replyList.size() == 0 ? View.VISIBLE : View.GONE);
                // The adapter is notified last so the redraw reflects both the removal and the
                // empty-view state.
                activity.replyAdapter.notifyDataSetChanged();
            }
        });
    }
}
