/*
 * Debounced click handler for a score list row. It opens the score edit screen with the row's item
 * id and waits for a result under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.ScoreItem;
import cn.melmeto.page.Score_Activity;
import cn.melmeto.page.Score_Mod_Activity;

public class ScoreItemClickAction extends DebouncedClickListener {
    private final Score_Activity.ScoreAdapter owner;
    private final int position;

    public ScoreItemClickAction(Score_Activity.ScoreAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Score_Activity activity = this.owner.outer;
        // The row position is fixed when the listener is built, so it must still be valid in items
        // at click time.
        ScoreItem item = activity.items.get(this.position);
        Intent intent = new Intent(activity.context, Score_Mod_Activity.class);
        intent.putExtra("id", item.id);
        activity.startActivityForResult(intent, 1001);
    }
}
