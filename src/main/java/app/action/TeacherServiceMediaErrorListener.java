/*
 * On a playback error it releases the activity's media player, clears the field, stops the play
 * animation and resets it to its first frame.
 */
package app.action;

import android.media.MediaPlayer;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

public class TeacherServiceMediaErrorListener implements MediaPlayer.OnErrorListener {
    public final User_Teacher_Service_Apply_Activity activity;

    public TeacherServiceMediaErrorListener(User_Teacher_Service_Apply_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        User_Teacher_Service_Apply_Activity a = activity;

        a.player.release();
        a.player = null;
        a.playAnimation.stop();
        a.playAnimation.selectDrawable(0);

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
