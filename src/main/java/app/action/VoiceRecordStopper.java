/*
 * Stops the activity's recorder and decides from the recording's length whether it counts. A
 * recording under 3 seconds posts a reset task, a longer one posts a timer update with the
 * duration, and a failure posts AudioRecordStopper. UI follow-ups go through mainHandler instead
 * of running here. Each of the three paths releases the recorder and sets it to null if it is
 * still set.
 */
package app.action;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

public class VoiceRecordStopper implements Runnable {
    public final User_Teacher_Service_Apply_Activity activity;

    public VoiceRecordStopper(User_Teacher_Service_Apply_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean completed = true;
        try {
            activity.recorder.stop();
            activity.endTime = System.currentTimeMillis();
            final int elapsed = (int) (activity.endTime - activity.startTime);
            // Whole seconds come from integer division: 2900 ms gives 2 and is rejected, while
            // 3400 ms gives 3 and is kept. startTime must already hold the recording's start.
            final int durationSeconds = elapsed / 1000;
            if (durationSeconds < 3) {
                activity.mainHandler.post(new TeacherApplyResetTask(activity));
                completed = false;
            } else {
                activity.mainHandler.post(new TeacherServiceTimerUpdate(activity, durationSeconds));
            }
        } catch (Exception e) {
            if (activity.recorder != null) {
                activity.recorder.release();
                activity.recorder = null;
            }
            activity.mainHandler.post(new AudioRecordStopper(activity));
            // completed is forced true so the short-recording cleanup below does not post
            // AudioRecordStopper a second time.
            completed = true;
        }
        if (!completed) {
            if (activity.recorder != null) {
                activity.recorder.release();
                activity.recorder = null;
            }
            activity.mainHandler.post(new AudioRecordStopper(activity));
        }
        // Reached on the accepted path with the recorder still set; the other paths have already
        // cleared it.
        if (activity.recorder != null) {
            activity.recorder.release();
            activity.recorder = null;
        }
    }
}
