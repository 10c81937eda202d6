/*
 * Plays the item at this row's position when clicked, by calling the activity's playItem with the
 * fixed second argument "2".
 */
package app.action;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.View_Class_Activity;

public class ViewClassSetAction extends DebouncedClickListener {
    public final View_Class_Activity.ReplyAdapter owner;
    public final int position;

    public ViewClassSetAction(View_Class_Activity.ReplyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        owner.activity.playItem(position, "2");
    }
}
