/*
 * Handles a debounced tap on one row of the second-level option list. It returns that row's name
 * and link to the calling screen as the extras "i_name" and "i_link" with result code 1003, then
 * closes the screen.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Ad_Select_Second_Activity;

public class AdSelectSecondItemAction extends DebouncedClickListener {
    public final Ad_Select_Second_Activity.SecondOptionAdapter owner;
    /**
     * Index into the activity's linkList, read only when the click fires.
     */
    public final int position;

    public AdSelectSecondItemAction(Ad_Select_Second_Activity.SecondOptionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Ad_Select_Second_Activity activity = owner.outer;
        int pos = position;

        Intent data = new Intent();
        data.putExtra("i_name", activity.linkList.get(pos).name);
        data.putExtra("i_link", activity.linkList.get(pos).link);
        activity.setResult(1003, data);
        activity.finish();
    }
}
