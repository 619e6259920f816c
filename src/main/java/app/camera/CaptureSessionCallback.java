/*
 * Finishes preview startup once the capture session is configured: it stores the session on
 * Camera2Manager, adds continuous autofocus to the shared request builder, starts the repeating
 * request and then notifies the listener.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import app.callback.CameraConfigListener;
import app.listeners.CameraConfiguredListener;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {

    public final Camera2Manager camera;
    public final CameraConfigListener listener;

    public CaptureSessionCallback(Camera2Manager camera, CameraConfigListener listener) {
        this.camera = camera;
        this.listener = listener;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        // The device may have been closed by stopCamera or by a disconnect or error before
        // configuration finished; in that case the session is neither kept nor started.
        if (this.camera.cameraDevice == null) return;

        this.camera.captureSession = session;

        try {
            // Set auto-focus and start the capture request
            this.camera.requestBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            this.camera.captureSession.setRepeatingRequest(
                    this.camera.requestBuilder.build(),
                    null,
                    this.camera.backgroundHandler);

            // If the listener does not implement CameraConfiguredListener, the cast throws and the
            // catch below prints it; the preview is already running at that point.
            if (this.listener != null)
                ((CameraConfiguredListener) this.listener).onCameraConfigured();

        } catch (Exception e) {
            // Handle potential exceptions when setting the capture request
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
    }
}
