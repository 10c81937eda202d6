/*
 * Confirms the chosen second-level link: its name and link go back to the caller as i_name and
 * i_link with result code 1003, and the page closes.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Poster_Add_Second_Activity;

public class PosterAddSecondConfirmAction extends DebouncedClickListener {
    public final Poster_Add_Second_Activity.SecondLinkAdapter owner;
    public final int position;

    public PosterAddSecondConfirmAction(Poster_Add_Second_Activity.SecondLinkAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Poster_Add_Second_Activity activity = owner.activity;
        int index = position;
        Intent intent = new Intent();
        intent.putExtra("i_name", activity.linkList.get(index).name);
        intent.putExtra("i_link", activity.linkList.get(index).link);
        // The result must be set before finish, or the caller may not receive it.
        activity.setResult(1003, intent);
        activity.finish();
    }
}
