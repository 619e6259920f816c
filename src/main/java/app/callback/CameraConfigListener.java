/*
 * Single-method callback whose method may throw JSONException, which the caller must handle.
 */
package app.callback;

import org.json.JSONException;

/**
 * Told once the camera's capture session is configured and the preview runs.
 */
public interface CameraConfigListener {

    void onCameraConfigured() throws JSONException;
}
