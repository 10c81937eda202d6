package core.app.callback.scanner.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one preview frame to the handler that asked for it, then forgets the handler until the
 * next request.
 */
public class PreviewCallback implements Camera.PreviewCallback {
    public final CameraManager cameraManager;
    public Handler handler;
    public int messageId;

    public PreviewCallback(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (!cameraManager.oneShotPreview) {
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            handler.obtainMessage(messageId, size.width, size.height, data).sendToTarget();
            handler = null;
        }
    }
}
