package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import app.callback.CameraConfigListener;

import java.util.Arrays;

/**
 * When the device opens, sizes the texture, wraps it in a Surface, and creates a preview session
 * on the background handler.
 */
public final class CameraDeviceCallback extends CameraDevice.StateCallback {

    public final Camera2Manager camera;

    public CameraDeviceCallback(Camera2Manager camera) {
        this.camera = camera;
    }

    @Override
    public void onOpened(@NonNull CameraDevice camDevice) {
        // Stored first so that CaptureSessionCallback can tell whether the device was closed
        // before the session was configured.
        this.camera.cameraDevice = camDevice;

        CameraConfigListener listener = this.camera.callback;
        Size imageSize = this.camera.previewSize;
        // Needs surfaceTexture and previewSize to be set already; startCamera assigns the texture
        // before opening the camera.
        try {
            // Set the default buffer size to the camera's selected preview size
            this.camera.surfaceTexture.setDefaultBufferSize(
                imageSize.getWidth(),
                imageSize.getHeight()
            );

            // Create a surface to render the preview
            this.camera.previewSurface = new Surface(this.camera.surfaceTexture);

            // Set up the capture request to display preview on the surface
            this.camera.requestBuilder =
                this.camera.cameraDevice.createCaptureRequest(
                        CameraDevice.TEMPLATE_PREVIEW
                    );
            // The same Surface is passed as a session output below; a request target outside the
            // session's outputs is rejected when the request is submitted.
            this.camera.requestBuilder.addTarget(this.camera.previewSurface);

            // Create a capture session
            this.camera.cameraDevice.createCaptureSession(
                    Arrays.asList(this.camera.previewSurface), 
                    new CaptureSessionCallback(this.camera, listener),  // Pass callback to create session
                    this.camera.backgroundHandler
                );
        } catch (CameraAccessException e) {
            // Handle exceptions
            e.printStackTrace();
        }
    }

    /**
     * Clearing cameraDevice makes later zoom calls and session callbacks treat the camera as
     * closed.
     */
    @Override
    public void onDisconnected(@NonNull CameraDevice camDevice) {
        // Handle disconnection
        if (camDevice != null) {
            camDevice.close();  // Always close the device when disconnected
        }

        if (this.camera.cameraDevice != null) {
            this.camera.cameraDevice.close();
            this.camera.cameraDevice = null;
        }
    }

    /**
     * The error code is not inspected; every error closes the device and clears the shared
     * reference, as a disconnect does.
     */
    @Override
    public void onError(@NonNull CameraDevice camDevice, int error) {
        // Handle error
        if (camDevice != null) {
            camDevice.close();  // Close the device on error
        }

        if (this.camera.cameraDevice != null) {
            this.camera.cameraDevice.close();
            this.camera.cameraDevice = null;
        }
    }
}
