package base.media.callback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Holds the player and the audio service with which a push notification's ring is played.
 */
public class HomeFragment {

    public Context context;

    public MediaPlayer mediaPlayer;

    public AudioManager audioManager;

    public HomeFragment(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
