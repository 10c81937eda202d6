/*
 * Returns the apply screen's recording controls to their initial state: the recorded file is
 * dropped, the recording animation stops and is hidden, the record button shows and the player
 * hides.
 */
package app.action;

import android.view.View;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

public class TeacherApplyResetTask implements Runnable {
	public final User_Teacher_Service_Apply_Activity activity;

	public TeacherApplyResetTask(User_Teacher_Service_Apply_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.audioFile = null;
		activity.recordAnimation.stop();
		activity.recordAnimView.setVisibility(View.GONE);
		activity.recordView.setVisibility(View.VISIBLE);
		activity.playerView.setVisibility(View.GONE);
	}
}
