/*
 * Opens the category edit page for one row of Video_Broad_Sort_List_Activity's items, passing that
 * row's id and a fixed title, and waits for a result under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Video_Broad_Sort_Act_Activity;
import cn.melmeto.page.Video_Broad_Sort_List_Activity;

public class BroadSortUpdateClick extends DebouncedClickListener {
    private final Video_Broad_Sort_List_Activity.ListAdapter owner; private final int position;
    public BroadSortUpdateClick(Video_Broad_Sort_List_Activity.ListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onDebouncedClick() {
        Video_Broad_Sort_List_Activity activity = owner.activity;
        Intent intent = new Intent(activity.context, Video_Broad_Sort_Act_Activity.class);
        // position is fixed when the listener is built, so the id read here belongs to whatever
        // item sits at that index when the click arrives.
        intent.putExtra("id",activity.items.get(position).id);
        intent.putExtra("i_title","更新类目");
        activity.startActivityForResult(intent, 1001);
    }
}
