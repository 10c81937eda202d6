/*
 * Opens the second poster link page with the sub-links of the first-level link at the bound row,
 * and waits for its answer under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Poster_Add_First_Activity;
import cn.melmeto.page.Poster_Add_Second_Activity;

public class PosterAddFirstOpenAction extends DebouncedClickListener {
    public final Poster_Add_First_Activity.FirstLinkAdapter owner;
    public final int position;

    public PosterAddFirstOpenAction(Poster_Add_First_Activity.FirstLinkAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Poster_Add_First_Activity activity = owner.activity;
        int position = this.position;
        Intent intent = new Intent(activity, Poster_Add_Second_Activity.class);
        // putParcelableArrayListExtra needs an ArrayList of Parcelable items, so subLinks must
        // keep that type for the next page to read it back under "LinkList".
        intent.putParcelableArrayListExtra("LinkList", activity.linkList.get(position).subLinks);
        activity.startActivityForResult(intent, 1001);
    }
}
