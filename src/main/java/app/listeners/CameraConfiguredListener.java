/*
 * Once the camera is configured, rebuilds the watermark renderer from the camera surface's texture
 * id, texture type and the float array from getColor, sized to the screen. It releases the
 * previous renderer, stores the new one as activity.encoderInput, and schedules a
 * PayloadTaskRunnable three seconds later.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.welrorel.apps.wmcamera.MainActivity;

import org.json.JSONException;

import app.callback.CameraConfigListener;
import app.gl.watermark.WatermarkRenderer;

public final class CameraConfiguredListener implements CameraConfigListener
{
    public final MainActivity activity;

    public CameraConfiguredListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCameraConfigured() throws JSONException
    {
        final int textureId = activity.cameraSurface.getTextureId();
        final int textureType = activity.cameraSurface.getType();
        final float[] matrix = activity.cameraSurface.getColor();
        // The renderer of the last configuration is no longer drawn.
        if (activity.encoderInput != null) {
            activity.encoderInput.release();
        }
        activity.encoderInput = new WatermarkRenderer(activity, textureId, textureType, matrix, activity.screenWidth, activity.screenHeight);
        Looper mainLooper = Looper.getMainLooper();
        // The handler is bound to the main looper, so the task runs on the UI thread whatever
        // thread calls this. Each configuration posts another task without cancelling earlier
        // posts.
        new Handler(mainLooper).postDelayed(new PayloadTaskRunnable(1, this), 3000);
    }
}
