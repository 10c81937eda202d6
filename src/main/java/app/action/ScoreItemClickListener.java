/*
 * Item click handler for the score view screen: it passes the screen's context, its picture
 * adapter and the tapped position to PictureSelectorHelper.previewItem.
 */
package app.action;

import android.view.View;

import app.callback.PictureSelectorHelper;
import app.callback.ItemListeners.ItemClickListener;
import cn.melmeto.page.Order_Score_View_Activity;

public final class ScoreItemClickListener implements ItemClickListener {
    public final Order_Score_View_Activity activity;

    public ScoreItemClickListener(Order_Score_View_Activity activity) {
        this.activity = activity;
    }

    /**
     * The View argument is not used; only the position chooses what is previewed.
     */
    @Override
    public final void onItemClick(int position, View v) {
        Order_Score_View_Activity a = activity;
        PictureSelectorHelper.previewItem(a.context, a.picAdapter, position);
    }
}
