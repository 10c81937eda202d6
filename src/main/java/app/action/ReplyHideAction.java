package app.action;

import app.callback.DebouncedClickListener;
import app.model.ReplyItem2;
import app.util.UiHelper;

import cn.melmeto.page.Reply_Activity;

public class ReplyHideAction extends DebouncedClickListener {

    public final Reply_Activity.ReplyAdapter outer;
    public final int position;

    public ReplyHideAction(Reply_Activity.ReplyAdapter adapter, int position) {
        this.outer = adapter;
        this.position = position;
    }
    /**
     * Hiding goes through HideReplyAction on confirm; the reply is looked up at click time, so
     * position must still be in range of replyList.
     */
    @Override public void onDebouncedClick() {
        Reply_Activity activity = outer.activity;
        ReplyItem2 item = activity.replyList.get(position);
        UiHelper.showConfirm(activity.context, "确定要隐藏此评价么？",
                new HideReplyAction(activity, item, position),
                new ReplyNoOpCallback(activity));
    }
}
