/*
 * Drives hold-to-record on the teacher service apply page. On press it checks three permissions in
 * turn and requests only the first one that is missing. Recording starts only when all three are
 * granted, which shows the record animation and submits the start task to the activity's executor.
 * On release it always submits the stop task.
 */
package app.action;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

public class TeacherServiceTouchListener implements View.OnTouchListener {
    public final User_Teacher_Service_Apply_Activity activity;

    public TeacherServiceTouchListener(User_Teacher_Service_Apply_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press requests at most one missing permission, and each permission has its
                // own request code: 1006, 1007 or 1008.
                if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1006);
                } else if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1007);
                } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008);
                } else {
                    activity.recordAnimation.start();
                    activity.recordAnimView.setVisibility(View.VISIBLE);
                    activity.executor.submit(new AudioRecordStarter(activity));
                }
                break;
            case MotionEvent.ACTION_UP:
                // The stop task is submitted even when this press only requested a permission and
                // never started recording.
                activity.executor.submit(new VoiceRecordStopper(activity));
                break;
        }
        // Returning true consumes the event, so this view keeps getting the gesture through
        // ACTION_UP.
        return true;
    }
}
