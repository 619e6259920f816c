/*
 * Callbacks that a GL thread calls with its context current; RenderThread calls the first three
 * for the preview.
 */
package app.watermark;

/**
 * Drawn by a GL thread: once its surface exists, when its size changes, for each preview frame
 * and for each recorded frame.
 */
public interface EglRenderer {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();

    void onDrawFrameRecord();
}
