/*
 * A debounced click handler on a poster row that calls the owning activity's toggleSort with "2",
 * the same for every row.
 */
package app.action;

import cn.melmeto.page.Poster_Activity;

import app.callback.DebouncedClickListener;

public class PosterTask extends DebouncedClickListener {
    public final Poster_Activity.PosterAdapter holder;
    public final int position;

    public PosterTask(Poster_Activity.PosterAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Poster_Activity activity = holder.activity;
        activity.toggleSort("2");
    }
}
