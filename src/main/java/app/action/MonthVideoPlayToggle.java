/*
 * Switches the month screen's video between playing and paused on click. Pausing shows the pause
 * marker, starting shows the tra view, and the remaining markers are hidden either way.
 */
package app.action;

import android.view.View;

import cn.melmeto.R;
import cn.melmeto.page.View_Month_Activity;

public class MonthVideoPlayToggle implements View.OnClickListener {
    public final View_Month_Activity activity;

    public MonthVideoPlayToggle(View_Month_Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // isPlaying is checked when the tap happens, so the markers and the player change together
        // in one step.
        if(this.activity.vipVideoView.isPlaying()){
            this.activity.findViewById(R.id.video_view_act_tra).setVisibility(View.GONE);
            this.activity.findViewById(R.id.video_view_act_play).setVisibility(View.GONE);
            this.activity.findViewById(R.id.video_view_act_pasue).setVisibility(View.VISIBLE);
            this.activity.vipVideoView.pause();
        }else{
            this.activity.findViewById(R.id.video_view_act_play).setVisibility(View.GONE);
            this.activity.findViewById(R.id.video_view_act_pasue).setVisibility(View.GONE);
            this.activity.findViewById(R.id.video_view_act_tra).setVisibility(View.VISIBLE);
            this.activity.vipVideoView.start();
        }
    }
}
