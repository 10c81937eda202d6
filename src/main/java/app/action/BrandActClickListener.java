/*
 * Item-click handler for the brand activity's registration certificate grid: any press turns on
 * drag sorting through PictureSelectorHelper.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.recycler.ItemClickListener2;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

public final class BrandActClickListener implements ItemClickListener2 {
    private final Video_Broad_Brand_Act_Activity activity;
    public BrandActClickListener(Video_Broad_Brand_Act_Activity activity) { this.activity = activity; }
    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int i, View view) {
        // The holder, position and view are ignored, so every press acts on the whole certificate
        // grid.
        PictureSelectorHelper.enableDragSort(activity.registrationCertificateAdapter, activity.registrationCertificateList);
    }
}
