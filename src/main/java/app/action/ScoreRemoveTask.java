/*
 * Asks for confirmation before taking a points product off sale. Confirming runs
 * ScoreDeleteListener with the item and its position; cancelling runs ScoreNoopCallback.
 */
package app.action;

import cn.melmeto.page.Score_Activity;

import app.callback.DebouncedClickListener;
import app.model.ScoreItem;
import app.util.UiHelper;

public class ScoreRemoveTask extends DebouncedClickListener {

    public final Score_Activity.ScoreAdapter holder;
    public final int position;

    public ScoreRemoveTask(Score_Activity.ScoreAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Score_Activity activity = holder.activity;
        // The item and its position are both fixed at click time and handed to the delete
        // listener.
        ScoreItem item = activity.items.get(position);
        UiHelper.showConfirm(activity.context, "确定要下架积分商品么？", new ScoreDeleteListener(activity, item, position), new ScoreNoopCallback(activity));
    }
}
