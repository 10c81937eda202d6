/*
 * Seek bar listener for the class video. Every progress change updates the current-time text, and
 * reaching the video's duration shows the play icon and the controls. While the user drags,
 * pending progressHandler messages with what 1 are removed. On release the video seeks to the
 * chosen point and a what 1 message is sent again, and hideCountdown is reset to 10 in both cases.
 */
package app.action;

import android.view.View;
import android.widget.SeekBar;

import cn.melmeto.R;
import cn.melmeto.page.View_Class_Activity;

/**
 * 视频进度条监听：更新时间显示、拖动时暂停进度刷新并跳转到所选位置。
 */
public class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final View_Class_Activity activity;

    public VideoSeekBarListener(View_Class_Activity src) {
        this.activity = src;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.setTimeText(activity, activity.currentTimeText, progress);
        // Progress is used as the video position, since it is also passed to seekTo, and only an
        // exact match with getDuration counts as the end; hideCountdown becomes -1 there.
        if (activity.videoView.getDuration() == progress) {
            activity.playPauseImage.setImageResource(R.mipmap.video_play_ffffff);
            activity.hideCountdown = -1;
            activity.controllerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.controllerLayout.setVisibility(View.VISIBLE);
        // The controls are forced visible and the countdown is reset, so they stay up while the
        // user drags.
        activity.hideCountdown = 10;
        activity.progressHandler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.controllerLayout.setVisibility(View.VISIBLE);
        activity.hideCountdown = 10;
        int seek = seekBar.getProgress();
        activity.videoView.seekTo(seek);
        // Progress messages start again only after seekTo, so they pick up from the new position.
        activity.progressHandler.sendEmptyMessage(1);
    }
}
