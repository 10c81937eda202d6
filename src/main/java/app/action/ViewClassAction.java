/*
 * Click handler for a music row that asks the class page to play the item at the bound position
 * with the fixed argument "1".
 */
package app.action;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.View_Class_Activity.MusicAdapter;

public class ViewClassAction extends DebouncedClickListener {
    public final MusicAdapter owner;
    public final int position;

    public ViewClassAction(MusicAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        owner.activity.playItem(position, "1");
    }
}
