/*
 * Handles a tap on a picture in the score edit page by opening a preview of the tapped item
 * through PictureSelectorHelper, using the activity's picture adapter.
 */
package app.action;

import android.view.View;

import app.callback.PictureSelectorHelper;
import app.callback.ItemListeners.ItemClickListener;
import cn.melmeto.page.Score_Mod_Activity;

public final class ScoreModClickListener implements ItemClickListener {
    public final Score_Mod_Activity activity;

    public ScoreModClickListener(Score_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The view argument is not used; only the position selects what to preview.
        PictureSelectorHelper.previewItem(activity.context, activity.picAdapter, position);
    }
}
