/*
 * When video playback completes, it resets the player controls to their stopped state. It shows
 * the play icon, sets hideCountdown to -1 and makes the controller visible. If the screen is in
 * landscape, it also requests portrait orientation.
 */
package app.action;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;

import cn.melmeto.R;
import cn.melmeto.page.View_Class_Activity;

public class ViewClassCompletionListener implements MediaPlayer.OnCompletionListener {
    private final View_Class_Activity outer;

    public ViewClassCompletionListener(View_Class_Activity outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        outer.playPauseImage.setImageResource(R.mipmap.video_play_ffffff);
        outer.hideCountdown = -1;
        outer.controllerLayout.setVisibility(View.VISIBLE);

        // Orientation is only requested while landscape is set; in portrait the orientation is
        // left alone.
        if (outer.landscape) {
            outer.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
