/*
 * Item-click listener for the teacher application's photo list. On any click, it calls
 * PictureSelectorHelper.enableDragSort with the page's photoAdapter and recyclerView.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.PictureSelectorHelper;
import app.callback.recycler.ItemClickListener2;
import cn.melmeto.page.User_Apply_Teacher_Activity;

public final class UserApplyTeacherItemClickListener implements ItemClickListener2 {
    public final User_Apply_Teacher_Activity page;

    public UserApplyTeacherItemClickListener(User_Apply_Teacher_Activity page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view) {
        // The clicked holder, position and view are all ignored; every click makes the same call.
        PictureSelectorHelper.enableDragSort(page.photoAdapter, page.recyclerView);
    }
}
