package app.camera;

import android.graphics.SurfaceTexture;

/**
 * Callbacks for a SurfaceTexture becoming usable, with the facing value, and for each new frame.
 */
public interface SurfaceListener {
    public void onSurfaceCreate(SurfaceTexture surface, int facing);
    public void onFrameAvailable(SurfaceTexture surface);
}
