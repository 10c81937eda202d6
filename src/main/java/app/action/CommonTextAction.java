/*
 * Opens the picture selector when a list row is clicked. The result goes to a callback that holds
 * the activity and the row's position, so the chosen picture can be tied back to that row.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Common_Text_Activity;

public class CommonTextAction extends DebouncedClickListener {
    public final Common_Text_Activity.ItemAdapter owner;
    public final int position;

    public CommonTextAction(Common_Text_Activity.ItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Common_Text_Activity activity = owner.activity;
        // The position fixed when this listener was made is used, not one read at click time.
        int pos = position;
        PictureSelectorHelper.openSelectorPaths(activity.context, 1, new CommonTextListCallback(activity, pos));
    }
}
