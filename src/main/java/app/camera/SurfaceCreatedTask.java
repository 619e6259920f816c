package app.camera;

import android.graphics.SurfaceTexture;

import com.welrorel.apps.wmcamera.cam.CameraSurfaceView;

/**
 * Starts the camera on the preview's texture once the renderer has made it.
 */
public final class SurfaceCreatedTask implements Runnable {

    public SurfaceCreatedTask(CameraSurfaceView view, SurfaceTexture texture, int textureId) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }
}
