package core.app.callback.scanner.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Switches the open scanner camera's torch.
 */
public class FlashlightManager {

    /** False when there is no open camera or it has no torch. */
    public static boolean setFlashlight(boolean on) {
        Camera camera = CameraManager.instance == null ? null : CameraManager.instance.camera;
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return false;
        }
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return true;
    }
}
