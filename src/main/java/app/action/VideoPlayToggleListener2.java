/*
 * Toggles the activity's video view between playing and paused on click. It swaps the icon to
 * match and either sends or clears message 1 on the activity's progress handler.
 */
package app.action;

import android.view.View;

import cn.melmeto.R;
import cn.melmeto.page.View_Class_Activity;

public class VideoPlayToggleListener2 implements View.OnClickListener {
    public final View_Class_Activity activity;

    public VideoPlayToggleListener2(View_Class_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.playPauseImage.setImageResource(R.mipmap.video_play_ffffff);
            activity.videoView.pause();
            // Message 1 is removed on pause and sent on play, so the handler only receives it
            // while the video is playing.
            activity.progressHandler.removeMessages(1);
        } else {
            activity.playPauseImage.setImageResource(R.mipmap.video_pause_ffffff);
            activity.videoView.start();
            activity.progressHandler.sendEmptyMessage(1);
        }
    }
}
