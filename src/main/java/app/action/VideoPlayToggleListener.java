/*
 * Toggles the page's vipVideoView on tap. If the video is playing, it is paused, the pause overlay
 * is shown and the play overlay is hidden. Otherwise the video starts and both overlays are
 * hidden.
 */
package app.action;

import android.view.View;

import cn.melmeto.R;
import cn.melmeto.page.View_Month_Activity;

public class VideoPlayToggleListener implements View.OnClickListener {
   public final View_Month_Activity activity;
   public VideoPlayToggleListener(View_Month_Activity activity) {
      this.activity = activity;
   }
   @Override
   public void onClick(View source) {
      // The branch follows isPlaying at the moment of the tap, so two taps in a row pause and then
      // resume playback.
      if (activity.vipVideoView.isPlaying()) {
         activity.findViewById(R.id.video_view_act_play).setVisibility(View.GONE);
         activity.findViewById(R.id.video_view_act_pasue).setVisibility(View.VISIBLE);
         activity.vipVideoView.pause();
      } else {
         activity.findViewById(R.id.video_view_act_play).setVisibility(View.GONE);
         activity.findViewById(R.id.video_view_act_pasue).setVisibility(View.GONE);
         activity.vipVideoView.start();
      }
   }
}
