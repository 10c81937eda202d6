package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import app.model.ReplyItem2;
import cn.melmeto.page.Reply_Activity;

/**
 * 带确认的评价恢复
 *
 */
public class ReplyRestoreConfirm extends DebouncedClickListener {
    public final Reply_Activity.ReplyAdapter outer;
    public final int position;

    public ReplyRestoreConfirm(Reply_Activity.ReplyAdapter adapter, int position) {
        this.outer = adapter; this.position = position;
    }

    /**
     * The prompt asks to restore the review's display. On confirm, ReplyRestoreCallback gets the
     * review and its index; ReplyCallback handles the other choice.
     */
    @Override
    public void onDebouncedClick() {
        Reply_Activity activity = outer.parent;
        int p = position;
        ReplyItem2 ad = activity.replyList.get(p);

        UiHelper.showConfirm(activity.context,
                "确定要恢复显示此评价么？",
                new ReplyRestoreCallback(activity,ad,p),
                new ReplyCallback(activity)
        );
    }
}
