package app.camera;

import android.content.Context;

import app.watermark.EglRenderer;

/**
 * Draws the camera preview and the watermark on the preview's GL thread.
 */
public final class CameraSurfaceRenderer implements EglRenderer {

    public CameraSurfaceRenderer(Context context, int width, int height) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void setOnSurfaceListener(SurfaceListener listener) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void setOnWatermarkClickListener(WatermarkClickListener listener) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void setColor(float[] color) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public float[] getColor() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public int getType() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void onTouchEvent(float x, float y) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void resetMatrix() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void setAngle(float angle, float x, float y, float z) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void refreshLocation() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    @Override
    public void onSurfaceCreated() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    @Override
    public void onDrawFrame() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    @Override
    public void onDrawFrameRecord() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }
}
