/*
 * Debounced click handler that clears the current selection on the activity that owns the poster
 * adapter.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Poster_Activity;

public class PosterRefreshAction extends DebouncedClickListener {

    public final Poster_Activity.PosterAdapter owner;

    public PosterRefreshAction(Poster_Activity.PosterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick() {
        owner.outer.clearSelection();
    }

}
