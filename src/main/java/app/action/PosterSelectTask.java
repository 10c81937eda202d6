/*
 * Debounced click handler that makes one poster the single selected item. It clears every poster's
 * flag, marks the clicked one, records its id, resets sortMode to "0" and redraws the list.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.bean.PosterItem;
import cn.melmeto.page.Poster_Activity;

public class PosterSelectTask extends DebouncedClickListener {
    private final Poster_Activity.PosterAdapter owner;
    private final int position;

    public PosterSelectTask(Poster_Activity.PosterAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Poster_Activity act = owner.outer;
        int idx = position;

        // Clearing all flags first leaves only the clicked poster selected after this click.
        for (int i = 0; i < act.items.size(); i++) {
            act.items.get(i).selected = false;
        }

        PosterItem item = act.items.get(idx);
        act.posterId = item.id;
        act.sortMode = "0";
        item.selected = true;
        act.adapter.notifyDataSetChanged();
    }
}
