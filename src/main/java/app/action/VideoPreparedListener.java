/*
 * Once the media player is prepared, installs an info listener that makes the video view's
 * background transparent when rendering of the first video frame starts.
 */
package app.action;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;

import cn.melmeto.page.View_Month_Activity;

/** 视频播放准备完成监听器 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        public final View_Month_Activity activity;

        public VideoPreparedListener(View_Month_Activity activity) {
            this.activity = activity;
        }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(new OnInfoListener(){
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                MediaPlayer current = activity.player;
                // 视频加载完毕
                if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                    activity.vipVideoView.setBackgroundColor(Color.TRANSPARENT);

                // 视频尺寸
                int height = mp.getVideoHeight();
                int width = mp.getVideoWidth();
                // true is returned for every info event, whatever the what code.
                return true;
            }
        });
    }
}
