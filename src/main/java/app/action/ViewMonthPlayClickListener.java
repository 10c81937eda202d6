/*
 * Toggles playback of the activity's video view on click. It also swaps three overlay views:
 * video_view_act_pasue is the one shown while paused, and video_view_act_tra is the one shown
 * while playing.
 */
package app.action;

import android.view.View;

import cn.melmeto.R;
import cn.melmeto.page.View_Month_Activity;

public class ViewMonthPlayClickListener implements View.OnClickListener {

    public final View_Month_Activity activity;

    public ViewMonthPlayClickListener(View_Month_Activity activity) {
        this.activity = activity;
    }
    @Override public void onClick(View v) {
        // The current playing state decides the branch. video_view_act_play is hidden in both
        // branches, so after the first click it stays hidden.
        if (activity.vipVideoView.isPlaying()) {
            activity.findViewById(R.id.video_view_act_tra).setVisibility(View.GONE);
            activity.findViewById(R.id.video_view_act_play).setVisibility(View.GONE);
            activity.findViewById(R.id.video_view_act_pasue).setVisibility(View.VISIBLE);
            activity.vipVideoView.pause();
        } else {
            activity.findViewById(R.id.video_view_act_play).setVisibility(View.GONE);
            activity.findViewById(R.id.video_view_act_pasue).setVisibility(View.GONE);
            activity.findViewById(R.id.video_view_act_tra).setVisibility(View.VISIBLE);
            activity.vipVideoView.start();
        }
    }
}
