/*
 * Plays a sound, chosen by the push payload, whenever a push notification arrives. The i_type
 * extra selects one of ten raw ring resources. A missing, empty or unknown value gets the default
 * ring, and "0" plays nothing. Playback goes through a HomeFragment built for the notification,
 * whose media player and audio manager are set up before the sound is loaded, prepared and
 * started.
 */
package cn.melmeto.tool.alipush;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import base.media.callback.HomeFragment;
import base.media.callback.PlayCompletionListener;

import cn.melmeto.R;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.io.IOException;
import java.util.Map;

/**
 * Description: 自定义推送展示通知方式
 */
public class AliPushMessageReceiver extends MessageReceiver {
    @Override
    public void onNotification(Context context,String title, String summary, Map<String, String> extraMap){
        String iType = extraMap.get("i_type");
        // An absent or empty type plays the default ring, the same as "100".
        if(TextUtils.isEmpty(iType)) iType = "100";
        if(iType.equals("0")) return;
        HomeFragment callback = new HomeFragment(context);
        try {
            // A player the holder already has is stopped if it is playing and then reused;
            // otherwise a new one is created.
            if(null==callback.mediaPlayer){
                callback.mediaPlayer = new MediaPlayer();
            }else if(callback.mediaPlayer.isPlaying()){
                callback.mediaPlayer.stop();
            }
            // System sounds are muted and the music stream is unmuted, because the ring plays on
            // the music stream set below.
            callback.audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
            callback.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            // Music volume is set two steps below its maximum, for example 13 when the maximum is
            // 15; the flag suppresses the sound and vibration of the volume change.
            int streamVolume = callback.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 2;
            callback.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            callback.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor fd;
            // Types "1" to "10" each map to their own ring; any other value falls through to the
            // default ring.
            switch (iType) {
                case "1":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_order_mall);
                    break;
                case "2":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_back_mall);
                    break;
                case "3":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_back_mall_post);
                    break;
                case "4":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_order_service);
                    break;
                case "5":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_order_active);
                    break;
                case "6":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_order_score);
                    break;
                case "7":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_order_money);
                    break;
                case "8":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_order_class);
                    break;
                case "9":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_reply_mall);
                    break;
                case "10":
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_reply_service);
                    break;
                case "100":
                default:
                    fd = callback.context.getResources().openRawResourceFd(R.raw.ring_normal);
            }
            try {
                // A raw resource lies inside the package file, so the player reads it by offset
                // and length, and the descriptor is closed even if setDataSource throws.
                callback.mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                fd.close();
            }
            callback.mediaPlayer.setOnCompletionListener(new PlayCompletionListener(callback));
            // prepare is synchronous, so start runs only after loading succeeds; an IOException
            // from any step is printed and nothing plays.
            callback.mediaPlayer.prepare();
            callback.mediaPlayer.setVolume(0.8f, 0.8f);
            callback.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain messages and the other notification callbacks do nothing; only onNotification plays a
     * sound.
     */
    @Override
    public void onMessage(Context context,CPushMessage cPushMessage) {
    }

    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    @Override
    public void onNotificationOpened(Context context,String title, String summary, String extraMap) {

    }

    @Override
    public void onNotificationRemoved(Context context,String messageId) {
    }

    @Override
    public void onNotificationClickedWithNoAction(Context context,String title, String summary, String extraMap) {
    }
}
