/*
 * Runnable built with the texture that the renderer created. Running it records the texture id on
 * the CameraSurfaceView, then starts that view's camera controller on the texture with the view's
 * currentCameraId.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.util.Log;

import com.welrorel.apps.wmcamera.cam.CameraSurfaceView;

/**
 * Starts the camera on the preview's texture once the renderer has made it: the camera the view
 * faces, which the controller then switches from.
 */
public final class SurfaceCreatedTask implements Runnable {
    public final CameraSurfaceView view;
    public final SurfaceTexture texture;
    public final int textureId;

    public SurfaceCreatedTask(CameraSurfaceView view, SurfaceTexture texture, int textureId) {
        this.view = view;
        this.texture = texture;
        this.textureId = textureId;
    }

    @Override
    public void run() {
        // Stored before the camera starts, so the view holds the id even when startCamera fails.
        view.textureId = textureId;
        try {
            view.cameraController.startCamera(texture, view.currentCameraId);
        } catch (CameraAccessException e) {
            // A refused camera is only logged; the preview gets no camera frames, and this task
            // does not retry.
            Log.e("SurfaceCreatedTask", "camera not started", e);
        }
    }
}
