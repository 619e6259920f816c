/*
 * Single-method callback that the renderer fires from onTouchEvent when a tap lands inside the
 * watermark rectangle.
 */
package app.camera;

/**
 * Told when the user taps the watermark drawn on the camera preview.
 */
public interface WatermarkClickListener {

    void onWatermarkClick();
}
