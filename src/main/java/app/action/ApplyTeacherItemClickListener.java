/*
 * Handles taps on the photo list of the teacher application screen by asking PictureSelectorHelper
 * to preview the tapped item through the activity's page context and photo adapter.
 */
package app.action;

import app.callback.ItemListeners;
import app.callback.PictureSelectorHelper;

import cn.melmeto.page.User_Apply_Teacher_Activity;

import android.view.View;

public final class ApplyTeacherItemClickListener implements ItemListeners.ItemClickListener {
    public final User_Apply_Teacher_Activity activity;

    public ApplyTeacherItemClickListener(User_Apply_Teacher_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The clicked view is not used; only the position picks the item.
        PictureSelectorHelper.previewItem(activity.pageContext, activity.photoAdapter, position);
    }
}
