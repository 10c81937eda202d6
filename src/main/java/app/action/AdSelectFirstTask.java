/*
 * Opens the second-level selection screen for the clicked first-level link. The link's sub-links
 * are passed as a parcelable list under the key LinkList.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Ad_Select_First_Activity;
import cn.melmeto.page.Ad_Select_Second_Activity;

import app.callback.DebouncedClickListener;

public class AdSelectFirstTask extends DebouncedClickListener {
    public final Ad_Select_First_Activity.FirstOptionAdapter holder;
    public final int position;

    public AdSelectFirstTask(Ad_Select_First_Activity.FirstOptionAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Ad_Select_First_Activity activity = holder.activity;
        Intent intent = new Intent(activity, Ad_Select_Second_Activity.class);
        intent.putParcelableArrayListExtra("LinkList", activity.linkList.get(position).subLinks);
        // Request code 1001 is the code that the returning result carries back to this activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 1001);
    }
}
