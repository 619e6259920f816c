/*
 * Runs on its own thread. It builds an EglContextHolder on the view's surface and publishes it on
 * the view, then alternates drawing and waiting while other threads change the size fields or call
 * requestRender.
 */
package app.watermark;

import com.welrorel.apps.wmcamera.egl.EglTextureView;

/**
 * The GL thread of an EglTextureView: its EGL context on the view's surface and the render loop
 * of its renderer. Render mode 0 draws when requested, 1 continuously (a frame at least every
 * FRAME_INTERVAL_MS, and one for each request). The loop ends, and releases its context, when
 * ready is cleared or the window is gone.
 */
public final class RenderThread implements Runnable {
    private static final long FRAME_INTERVAL_MS = 33;

    /**
     * Written by other threads and read by the loop without the lock, hence volatile.
     */
    public volatile boolean ready;
    public volatile int width;
    public volatile int height;
    public volatile boolean sizeChanged;

    private final EglTextureView view;
    private final Object lock = new Object();
    private boolean renderRequested;

    public RenderThread(EglTextureView view) {
        this.view = view;
    }

    @Override
    public void run() {
        EglContextHolder egl = new EglContextHolder();
        egl.init(view.surface, null);
        view.eglContextHolder = egl;
        EglRenderer renderer = view.getSurfaceRender();
        renderer.onSurfaceCreated();
        renderer.onSurfaceChanged(width, height);
        while (ready) {
            if (sizeChanged) {
                // Cleared before the call, so a size set during the call triggers one more
                // onSurfaceChanged.
                sizeChanged = false;
                renderer.onSurfaceChanged(width, height);
            }
            renderer.onDrawFrame();
            if (!egl.swapBuffers()) {
                break;
            }
            waitForNextFrame();
        }
        egl.release();
    }

    private void waitForNextFrame() {
        synchronized (lock) {
            try {
                if (view.getRenderMode() == EglTextureView.RENDERMODE_CONTINUOUSLY) {
                    if (!renderRequested) {
                        lock.wait(FRAME_INTERVAL_MS);
                    }
                } else {
                    // Waiting in 33 ms slices lets a cleared ready end the loop within one
                    // interval, even when no request comes.
                    while (!renderRequested && ready) {
                        lock.wait(FRAME_INTERVAL_MS);
                    }
                }
            } catch (InterruptedException e) {
                ready = false;
            }
            // Requests made while a frame was being drawn collapse into one extra frame: three
            // calls during a draw give one redraw.
            renderRequested = false;
        }
    }

    public void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }
}
