/*
 * Debounced click on a message row's delete control. It looks up the message at the stored
 * position and opens a confirm dialog. MemberMessageDeleteConfirm receives the activity, the item
 * and the position, and MemberMessageSuccessListener is given to the dialog as its other callback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import base.common.bean.MessageItem;
import app.util.UiHelper;

import cn.melmeto.page.Member_Message_Activity;

public class DeleteMessageTask extends DebouncedClickListener {
    public final Member_Message_Activity.MessageAdapter holder;
    public final int position;

    public DeleteMessageTask(Member_Message_Activity.MessageAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    // 处理点击事件
    @Override
    public void onDebouncedClick() {
        Member_Message_Activity activity = holder.activity;
        int position = this.position;
        // The position is read at click time, so it must still be in range of activity.messages;
        // otherwise get throws IndexOutOfBoundsException.
        MessageItem item = activity.messages.get(position);

        UiHelper.showConfirm(activity.context, "确定要删除此条站内信？", new MemberMessageDeleteConfirm(
                        activity,
                        item,
                        position
                ),
                new MemberMessageSuccessListener(activity));
    }
}
