/*
 * Runs a Camera2 preview that can switch between one back and one front camera. startCamera stores
 * the SurfaceTexture and starts a background handler thread, then openCamera asks CameraManager to
 * open the device. CameraDeviceCallback.onOpened builds the preview Surface, request builder and
 * capture session, and CaptureSessionCallback.onConfigured starts the repeating preview request.
 * The public fields are the state these callbacks share; setZoomValue and toggleFlash change the
 * same request builder and resend it, and stopCamera tears the session, device, thread and surface
 * down.
 */
package app.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import app.callback.CameraConfigListener;
import app.image.CameraUtils;

import java.util.Objects;

public final class Camera2Manager {

    public final Context context;
    /**
     * Filled in stages: cameraManager and characteristics by openCamera, cameraDevice,
     * previewSurface and requestBuilder by CameraDeviceCallback.onOpened, captureSession by
     * CaptureSessionCallback.onConfigured; stopCamera clears the device, session, thread, surface
     * and builder again.
     */
    public CameraManager cameraManager;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public Surface previewSurface;
    public SurfaceTexture surfaceTexture;
    public CameraCharacteristics characteristics;

    public final String logTag = "Camera2Manager";

    public final CameraConfigListener callback;

    public final int backCameraId;
    public final int frontCameraId;

    /**
     * Set by startCamera and flipped between the back and front ids by switchCamera.
     */
    public int currentCameraId; // To track the current camera

    public float zoomLevel = 1.0f; // Current zoom level

    public final Size previewSize;  // Store preview size

    public Camera2Manager(Context context, int screenWidth, int screenHeight, CameraConfigListener callback, Size previewSize) throws Exception  {

        this.context = context;

        this.callback = callback;

        this.previewSize = previewSize;

        // Throws NullPointerException when no back camera id is found, and NumberFormatException
        // if the id is not numeric.
        backCameraId = Integer.parseInt(
            Objects.requireNonNull(CameraUtils.findCameraId(context, "back"))
        );

        if(CameraUtils.haveFrontCamera(context)){
            frontCameraId = Integer.parseInt(
                Objects.requireNonNull(CameraUtils.findCameraId(context, "front"))
            );

        }else{
            // With no front camera both ids match, so switchCamera reopens the same back camera.
            frontCameraId = backCameraId;
        }
    }

    public final void openCamera(int cameraId) throws CameraAccessException {
        // Starts a background thread unless startCamera already did; device callbacks and later
        // repeating requests run on its handler.
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("Camera2Background");

            backgroundThread.start();

            backgroundHandler = new Handler(backgroundThread.getLooper());
        }

        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        // Kept for setZoomValue, which reads the active sensor array size from it.
        characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId)); // Store the characteristics

        try {
            // Without CAMERA permission the method returns quietly: no device opens, no callback
            // fires and the preview never starts.
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // CameraDeviceCallback continues the setup on backgroundHandler once the device is
            // open.
            cameraManager.openCamera(String.valueOf(cameraId), new CameraDeviceCallback(this), backgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public float getCurrentZoomLevel(){
        return this.zoomLevel;
    }

    public int getPreviewWidth(){
        return 0;
    }

    public int getPreviewHeight(){
        return 0;
    }

    public int getZoomValue(int zoom){
        return 0;
    }

    public void setZoomValue(float zoomLevel) {

        // All three exist only after CaptureSessionCallback.onConfigured has run; before that the
        // call does nothing and zoomLevel stays unchanged.
        if (this.cameraDevice != null && this.requestBuilder != null && this.captureSession != null) {
            try {
                // Get the active array size of the camera
                Rect activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

                // Calculate the new zoom region
                int newWidth = (int) (Math.min(activeArraySize.width(), activeArraySize.height()) / zoomLevel);
                // The crop is a centred square whose side is the shorter sensor side divided by
                // zoomLevel; with a 4000x3000 array and zoom 2.0 the side is 1500, the offsets are
                // 1250 and 750, giving Rect(1250, 750, 2750, 2250).
                int newHeight = newWidth; // Keep it square

                // Calculate the offsets to center the zoom
                int xOffset = (activeArraySize.width() - newWidth) / 2;
                int yOffset = (activeArraySize.height() - newHeight) / 2;

                Rect zoomRegion = new Rect(xOffset, yOffset, xOffset + newWidth, yOffset + newHeight);
                this.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRegion);

                captureSession.setRepeatingRequest(this.requestBuilder.build(), null, this.backgroundHandler);

                // Updated only after the new request was sent without an exception.
                this.zoomLevel = zoomLevel; // Update the current zoom level
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * cameraId is passed to openCamera.
     * It is also the current camera, which switchCamera switches from.
     */
    public void startCamera(SurfaceTexture surfaceTexture, int cameraId) throws CameraAccessException {

        this.surfaceTexture = surfaceTexture;
        this.currentCameraId = cameraId;
        // Always a new thread; openCamera sees it is set and uses it instead of starting another.
        this.backgroundThread = new HandlerThread("Camera2Background");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());

        // Reset the zoom if characteristics are already known

        if (characteristics != null) {
            // characteristics is set only by an earlier openCamera, so the first start skips this
            // reset.
            float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            setZoomValue(1.0f); // Initial zoom level
        }

        this.openCamera(cameraId);
    }

    public void stopCamera() {
        try {
            // Stop and close the capture session
            if (captureSession != null && cameraDevice != null) {
                // The repeating request is stopped and the session closed before the device is
                // closed further down.
                captureSession.stopRepeating();
                captureSession.close();
            }
            
        } catch (CameraAccessException e) {

            Log.e(logTag, "Failed to close session", e);

        } finally {
            // Cleared even when stopping fails, so later zoom and flash calls do not touch the old
            // session.
            captureSession = null;
        }

        // Close the camera device
        
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }

        // Stop the background thread
        if (backgroundThread != null) {
            // quitSafely plus join lets already queued callbacks finish before the thread ends;
            // clearing the fields makes the next openCamera create a fresh thread.
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Release the preview surface
        if (previewSurface != null) {
            Log.d(logTag, "Releasing surface...");
            previewSurface.release();
            previewSurface = null;
        }

        // Release the capture request builder
        if (requestBuilder != null) {
            Log.d(logTag, "Releasing capture request builder...");
            // With the builder gone, toggleFlash does nothing until onOpened builds a new one.
            requestBuilder = null;
        }

        

        Log.d(logTag,"Camera stopped.");
    }

    public void switchCamera(String cameraFacing) {
        try {
            // After stopCamera the background thread is cleared, so openCamera below starts a new
            // one, and onOpened reuses the SurfaceTexture stored by startCamera.
            stopCamera(); // Stop the current camera to release resources

            // Update current camera ID and start the new camera
            if (currentCameraId == backCameraId) {
                currentCameraId = frontCameraId;
            } else {
                currentCameraId = backCameraId;
            }

            openCamera(currentCameraId);
        } catch (CameraAccessException e) {
            Log.e(logTag, "Failed to switch camera", e);
        }
    }

    public void setFlashMode(String mode) {
    }

    // Method to toggle the flash
    public void toggleFlash(boolean on) {
        if (requestBuilder != null) {
            if (on) {
                // The builder is shared, so this request also carries the crop region and focus
                // mode set earlier; TORCH keeps the light on for as long as the repeating request
                // runs.
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }

            try {
                // Resend the updated capture request to apply flash mode change
                captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
