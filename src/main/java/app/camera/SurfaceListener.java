package app.camera;

import android.graphics.SurfaceTexture;

/**
 * Callbacks for a SurfaceTexture becoming usable, with the id of the frame texture, and for each
 * new frame.
 */
public interface SurfaceListener {
    public void onSurfaceCreate(SurfaceTexture surface, int textureId);
    public void onFrameAvailable(SurfaceTexture surface);
}
