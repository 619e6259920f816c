package app.watermark;

import com.welrorel.apps.wmcamera.egl.EglTextureView;

/**
 * The GL thread of an EglTextureView: its EGL context and the render loop of its renderer.
 */
public final class RenderThread implements Runnable {
    public boolean ready;
    public int width;
    public int height;
    public boolean sizeChanged;

    public RenderThread(EglTextureView view) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void requestRender() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }
}
