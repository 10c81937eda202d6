package base.media.callback;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * When the ring has played, frees the player and gives the system sounds back.
 */
public class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    public final HomeFragment callback;

    public PlayCompletionListener(HomeFragment callback) {
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        callback.mediaPlayer = null;
        callback.audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
    }
}
