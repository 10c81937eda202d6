/*
 * When a picture item is clicked, previews the picture at that position through
 * PictureSelectorHelper.previewItem, using the activity's context and picture adapter. The clicked
 * view is not used.
 */
package app.action;

import android.view.View;

import app.callback.PictureSelectorHelper;
import app.callback.ItemListeners.ItemClickListener;

import cn.melmeto.page.Score_Add_Activity;

public final class ScoreAddItemListener implements ItemClickListener {

    public final Score_Add_Activity activity;

    public ScoreAddItemListener(Score_Add_Activity activity) {
        this.activity = activity;
    }
    @Override public final void onItemClick(int position, View view) {
        PictureSelectorHelper.previewItem(activity.context, activity.picAdapter, position);
    }
}
