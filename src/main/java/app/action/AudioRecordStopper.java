/*
 * Runnable that puts the record area back to idle: it stops the recording animation, hides the
 * animation view and player, and shows the record button again.
 */
package app.action;

import android.view.View;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

/**
 * 停止录音动画并恢复录音按钮的显示。
 */
public class AudioRecordStopper implements Runnable {

    public final User_Teacher_Service_Apply_Activity activity;

    public AudioRecordStopper(User_Teacher_Service_Apply_Activity src) {
        this.activity = src;
    }

    @Override
    public void run() {
        activity.recordAnimation.stop();
        activity.recordAnimView.setVisibility(View.GONE);
        activity.recordView.setVisibility(View.VISIBLE);
        activity.playerView.setVisibility(View.GONE);
    }
}
