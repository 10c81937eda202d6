/*
 * Debounced click that opens the picture selector on the owning adapter's activity context,
 * passing the stored replyId and the adapter's pics list unchanged.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import cn.melmeto.page.Reply_Activity.PicAdapter;

public class ReplyActionTask extends DebouncedClickListener {
    public final PicAdapter owner;
    public final int replyId;

    public ReplyActionTask(PicAdapter owner, int replyId) {
        this.owner = owner;
        this.replyId = replyId;
    }

    @Override
    public void onDebouncedClick() {
        UiHelper.openPictureSelector(owner.activity.context, this.replyId, owner.pics);
    }
}
