/*
 * Once the video is prepared, shows its total duration and a zero current time. It then installs
 * an info listener that clears the video view's background when the first frame starts rendering.
 */
package app.action;

import android.media.MediaPlayer;

import cn.melmeto.page.View_Class_Activity;

public class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
	public final View_Class_Activity activity;

	public VideoPreparedListener2(View_Class_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		int duration = activity.videoView.getDuration();
		View_Class_Activity.setTimeText(activity, activity.totalTimeText, duration);
		View_Class_Activity.setTimeText(activity, activity.currentTimeText, 0);

		mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				MediaPlayer player = activity.mediaPlayer;
				switch (what) {
					case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
						activity.videoView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
						break;
				}
				// Returning true marks every info event as handled, not only the rendering start.
				return true;
			}
		});
	}
}
