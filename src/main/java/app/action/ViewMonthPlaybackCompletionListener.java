/*
 * Playback completion listener for View_Month_Activity whose onCompletion does nothing. The
 * activity argument is not kept.
 */
package app.action;

import android.media.MediaPlayer;

import cn.melmeto.page.View_Month_Activity;

public class ViewMonthPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public ViewMonthPlaybackCompletionListener(View_Month_Activity activity) {}

    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
