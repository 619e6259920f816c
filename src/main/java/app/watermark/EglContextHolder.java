package app.watermark;

import android.opengl.EGLContext;

/**
 * The EGL context of the preview, shared with the recorder.
 */
public final class EglContextHolder {

    public EGLContext getEglContext() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }
}
