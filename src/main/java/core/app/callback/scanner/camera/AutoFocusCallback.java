package core.app.callback.scanner.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Tells the handler that asked for focusing, 1.5 seconds after the focus ends, so it can focus
 * again while scanning goes on.
 */
public class AutoFocusCallback implements Camera.AutoFocusCallback {
    public Handler handler;
    public int messageId;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(messageId, success), 1500L);
            handler = null;
        }
    }
}
