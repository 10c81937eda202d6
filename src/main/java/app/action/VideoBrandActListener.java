/*
 * Handles a tap on a list item by previewing the item at that position from the activity's
 * registration certificate adapter, using PictureSelectorHelper and the activity context.
 */
package app.action;

import android.view.View;

import app.callback.PictureSelectorHelper;
import app.callback.ItemListeners.ItemClickListener;
import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

public final class VideoBrandActListener implements ItemClickListener {
    public final Video_Broad_Brand_Act_Activity activity;

    public VideoBrandActListener(Video_Broad_Brand_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View v) {
        PictureSelectorHelper.previewItem(activity.context, activity.registrationCertificateAdapter, position);
    }
}
