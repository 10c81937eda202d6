/*
 * Debounced delete tap on a score-goods row. It reads the item at the row position from the
 * activity's list and shows a confirm dialog: confirming runs ScoreDeleteCallback2 with that item
 * and position, and cancelling runs ScoreActivityNoopCallback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import cn.melmeto.page.Score_Activity;
import app.model.ScoreItem;

public class ScoreDeleteAction extends DebouncedClickListener {

    public final Score_Activity.ScoreAdapter owner;
    public final int position;

    public ScoreDeleteAction(Score_Activity.ScoreAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Score_Activity activity = owner.outer;
        int pos = position;
        ScoreItem item = activity.items.get(pos);

        UiHelper.showConfirm(activity.context,
                "确定要删除积分商品么？",
                new ScoreDeleteCallback2(activity, item, pos),
                new ScoreActivityNoopCallback(activity));
    }
}
