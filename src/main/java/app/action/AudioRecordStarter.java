/*
 * Runnable that starts microphone recording into a new file named after the current time, and
 * keeps the recorder, path, file and start time on the apply activity. Any exception during setup
 * leaves status false. In that case the recorder is released and an AudioRecordStopper is posted
 * to the activity's main handler to put the record area back.
 */
package app.action;

import android.media.MediaRecorder;
import android.os.Environment;

import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

import java.io.File;

/**
 * 开始录音；失败时释放录音器并在主线程恢复录音界面。
 */
public class AudioRecordStarter implements Runnable {

    public final User_Teacher_Service_Apply_Activity activity;

    public AudioRecordStarter(User_Teacher_Service_Apply_Activity src) {
        this.activity = src;
    }

    @Override
    public void run() {
        // A recorder left over from an earlier run is released and cleared first, so its resources
        // are freed before a new one is made.
        if (activity.recorder != null) {
            activity.recorder.release();
            activity.recorder = null;
        }

        boolean status = false;
        try {
            activity.recorder = new MediaRecorder();
            // The path is a recorderapp folder on external storage plus the current milliseconds
            // and .mp3; the folder is made if it is missing and the file is created before
            // recording.
            activity.audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recorderapp/" + System.currentTimeMillis() + ".mp3";
            activity.audioFile = new File(activity.audioPath);
            if (!activity.audioFile.getParentFile().exists()) {
                activity.audioFile.getParentFile().mkdirs();
            }
            activity.audioFile.createNewFile();
            activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            activity.recorder.setAudioSamplingRate(44100);
            activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            activity.recorder.setAudioEncodingBitRate(96000);
            activity.recorder.setOutputFile(activity.audioFile.getAbsolutePath());
            // MediaRecorder needs source, format, encoder and output file set before prepare, and
            // prepare before start. startTime is set only after start returns.
            activity.recorder.prepare();
            activity.recorder.start();
            activity.startTime = System.currentTimeMillis();
            status = true;
        } catch (Exception e) {
        }

        if (!status) {
            if (activity.recorder != null) {
                activity.recorder.release();
                activity.recorder = null;
            }
            // The stopper changes views, so it goes through the main handler instead of running on
            // this thread.
            activity.mainHandler.post(new AudioRecordStopper(activity));
        }
    }
}
