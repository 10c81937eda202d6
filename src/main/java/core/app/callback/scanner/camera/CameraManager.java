package core.app.callback.scanner.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the back camera for the scanner: opens it on the preview surface, starts the preview and
 * hands single preview frames and focus results to the decoding handlers.
 */
public class CameraManager {
    public static CameraManager instance;

    public final Context context;
    public Camera camera;
    public boolean previewing;
    /* 每次只取一帧，解码完再取下一帧 */
    public final boolean oneShotPreview = true;
    public final PreviewCallback previewCallback = new PreviewCallback(this);
    public final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();

    public CameraManager(Context context) {
        this.context = context;
    }

    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // No back camera on this device.
            if (camera == null) {
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);
            // The scanner page is portrait, the camera's natural orientation landscape.
            camera.setDisplayOrientation(90);
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /** The next preview frame goes to handler as messageId, with the frame size in arg1/arg2. */
    public void requestPreviewFrame(Handler handler, int messageId) {
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            previewCallback.messageId = messageId;
            if (oneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    public void requestAutoFocus(Handler handler, int messageId) {
        if (camera != null && previewing) {
            autoFocusCallback.handler = handler;
            autoFocusCallback.messageId = messageId;
            camera.autoFocus(autoFocusCallback);
        }
    }

    /** False when there is no open camera or it has no torch. */
    public boolean setFlashlight(boolean on) {
        return FlashlightManager.setFlashlight(on);
    }
}
