/*
 * Switches the apply screen from recording to playback. It stores the elapsed seconds as text and
 * shows them with a ″ mark. It then stops the record animation, hides the recording views and
 * shows the player view.
 */
package app.action;

import android.view.View;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

public class TeacherServiceTimerUpdate implements Runnable{
    private final User_Teacher_Service_Apply_Activity activity;
    private final int index;

    public TeacherServiceTimerUpdate(User_Teacher_Service_Apply_Activity _outer, int index) {
        this.activity = _outer;
        this.index = index;
    }

    @Override
    public void run() {
        // index is kept as the audio length text; e.g. 12 is stored as "12" and displayed as 12″.
        activity.audioSeconds = String.valueOf(index);
        activity.recordTimeText.setText(index + "″");
        activity.recordAnimation.stop();
        activity.recordAnimView.setVisibility(View.GONE);
        activity.recordView.setVisibility(View.GONE);
        activity.playerView.setVisibility(View.VISIBLE);
    }
}
