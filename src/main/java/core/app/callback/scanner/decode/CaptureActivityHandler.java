package core.app.callback.scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.melmeto.R;
import cn.melmeto.page.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import core.app.callback.scanner.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scan on the main thread: starts the preview, feeds frames to the decode thread one at
 * a time, keeps the camera focusing, and hands the first decoded code to the activity.
 */
public class CaptureActivityHandler extends Handler {
    public static final int PREVIEW = 1;
    public static final int SUCCESS = 2;
    public static final int DONE = 3;

    public final CaptureActivity activity;
    public final DecodeThread decodeThread;
    public int state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        state = SUCCESS;
        CameraManager.instance.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Focus again after each focus, as long as frames are being scanned.
            if (state == PREVIEW) {
                CameraManager.instance.requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            state = SUCCESS;
            activity.handleDecode((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // No code in that frame: scan the next one.
            state = PREVIEW;
            CameraManager.instance.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void restartPreviewAndDecode() {
        if (state == SUCCESS) {
            state = PREVIEW;
            CameraManager.instance.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.instance.requestAutoFocus(this, R.id.auto_focus);
            activity.viewfinderView.invalidate();
        }
    }
}
