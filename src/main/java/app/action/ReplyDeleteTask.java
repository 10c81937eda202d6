/*
 * Handles a debounced click on one review row by asking for confirmation before deleting that
 * review. ReplyStoreDeleteConfirm receives the item and position, and ReplyEmptyListener is passed
 * as the other callback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import app.model.ReplyItem2;
import cn.melmeto.page.Reply_Activity;

public class ReplyDeleteTask extends DebouncedClickListener {
    public final Reply_Activity.ReplyAdapter owner;
    public final int position;

    public ReplyDeleteTask(Reply_Activity.ReplyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // The review is read from the activity's current replyList at click time.
        ReplyItem2 item = owner.activity.replyList.get(position);
        UiHelper.showConfirm(owner.activity.context, "确定要删除此评价么？", new ReplyStoreDeleteConfirm(owner.activity, item, position), new ReplyEmptyListener(owner.activity));
    }
}
