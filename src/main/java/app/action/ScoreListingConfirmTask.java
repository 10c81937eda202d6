/*
 * Debounced click handler on a score row that reads that row's item and opens a confirm dialog
 * about listing it as a score product.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import app.model.ScoreItem;
import cn.melmeto.page.Score_Activity;

public class ScoreListingConfirmTask extends DebouncedClickListener {
    private final Score_Activity.ScoreAdapter owner;
    private final int position;

    public ScoreListingConfirmTask(Score_Activity.ScoreAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Score_Activity act = owner.outer;
        int idx = position;
        // The item is read from act.items at click time, so the captured position must still point
        // at the same item when tapped.
        ScoreItem item = act.items.get(idx);
        // ScoreListingCallback receives the item and its index, and ScoreSuccessListener is the
        // other choice.
        UiHelper.showConfirm(act.context, "确定要上架积分商品么？",
                new ScoreListingCallback(act, item, idx),
                new ScoreSuccessListener(act));
    }
}
