/*
 * Plays the apply screen's recorded audio file once. It creates a new player on the activity,
 * feeds it the file descriptor, sets full volume without looping, starts the play animation and
 * attaches completion and error listeners. Then it prepares and starts synchronously.
 */
package app.action;

import android.media.MediaPlayer;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

import java.io.FileInputStream;

public class TeacherServiceAudioStart implements Runnable {
    private final User_Teacher_Service_Apply_Activity activity;

    public TeacherServiceAudioStart(User_Teacher_Service_Apply_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.player = new MediaPlayer();
            FileInputStream fis = new FileInputStream(activity.audioFile);
            try {
                activity.player.setDataSource(fis.getFD());
            } finally {
                // Closing in finally releases the stream whether setDataSource succeeds or throws.
                fis.close();
            }
            activity.player.setVolume(1.0F, 1.0F);
            activity.player.setLooping(false);
            // The animation starts before prepare and is stopped again if preparing fails.
            activity.playAnimation.start();
            activity.player.setOnCompletionListener(new TeacherAudioCompletionListener(activity));
            activity.player.setOnErrorListener(new TeacherServiceMediaErrorListener(activity));
            // prepare blocks until the source is ready; start runs only after it returns.
            activity.player.prepare();
            activity.player.start();
        } catch (Exception e) {
            // On any failure the animation is stopped and the player released and cleared, so
            // activity.player is null after a failed start.
            e.printStackTrace();
            activity.playAnimation.stop();
            activity.player.release();
            activity.player = null;
        }
    }
}
