/*
 * Forwards list item clicks in Video_Broad_Brand_Act_Activity to PictureSelectorHelper, which
 * previews the clicked position from the activity's saleAuthorizationAdapter.
 */
package app.action;

import android.view.View;

import app.callback.PictureSelectorHelper;
import app.callback.ItemListeners.ItemClickListener;

import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

/**
 * 列表项点击：预览所点位置的图片。
 */
public final class VideoBrandItemClickListener implements ItemClickListener {

    public final Video_Broad_Brand_Act_Activity activity;

    public VideoBrandItemClickListener(Video_Broad_Brand_Act_Activity src) {
        this.activity = src;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // The clicked view is ignored; only the position and the adapter are passed on.
        PictureSelectorHelper.previewItem(activity.context, activity.saleAuthorizationAdapter, position);
    }
}
