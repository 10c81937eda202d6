/*
 * When audio playback ends, releases the activity's MediaPlayer and clears the field. It then
 * stops the play animation and resets it to its first frame.
 */
package app.action;

import android.media.MediaPlayer;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

public class TeacherAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final User_Teacher_Service_Apply_Activity activity;

    public TeacherAudioCompletionListener(User_Teacher_Service_Apply_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.player.release();
        activity.player = null;
        activity.playAnimation.stop();
        activity.playAnimation.selectDrawable(0);
    }
}
