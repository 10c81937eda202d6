/*
 * Debounced tap handler for the poster list that calls toggleSort on the adapter's outer activity
 * with the fixed value "1", the same for every row.
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Poster_Activity;

public class PosterClickAction extends DebouncedClickListener {
    public final Poster_Activity.PosterAdapter owner;
    public final int position;

    public PosterClickAction(Poster_Activity.PosterAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        owner.outer.toggleSort("1");
    }
}
