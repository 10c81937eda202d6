/*
 * Flips the checked flag of one field item on a debounced click, then redraws the whole field list
 * so the new state shows.
 */
package app.action;

import cn.melmeto.page.Ad_Mod_Activity;

import app.callback.DebouncedClickListener;

public class AdModToggleTask extends DebouncedClickListener {
    public final Ad_Mod_Activity.ModFieldAdapter holder;
    public final int position;

    public AdModToggleTask(Ad_Mod_Activity.ModFieldAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Ad_Mod_Activity activity = holder.activity;
        // The same entry is read and written, so position must still be a valid index into
        // fieldItems when the click fires.
        activity.fieldItems.get(position).checked = !activity.fieldItems.get(position).checked;
        activity.fieldAdapter.notifyDataSetChanged();
    }
}
