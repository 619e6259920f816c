/*
 * Shows the camera preview on an EGL-backed texture view and routes touches, zoom, flash and
 * camera switching to a Camera2Manager and a CameraSurfaceRenderer. The constructor resolves back
 * and front camera IDs, picks the active one from the facing string, chooses a preview size and
 * wires the two objects together, registering this view as the renderer's surface listener. When
 * the renderer creates its texture, onSurfaceCreate posts the work to the main thread, and each
 * new frame triggers a render. Comparing currentCameraId with backCameraId decides the rotation
 * set in previewAngle, so switchCamera updates the IDs before recomputing it; destroying the
 * surface texture stops the camera and releases the renderer's screen.
 */
package com.welrorel.apps.wmcamera.cam;

import app.camera.Camera2Manager;
import app.camera.SurfaceListener;
import app.camera.CameraSurfaceRenderer;
import app.camera.WatermarkClickListener;
import app.camera.SurfaceCreatedTask;
import app.camera.WatermarkClickForwarder;

import android.hardware.camera2.CameraAccessException;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.welrorel.apps.wmcamera.egl.EglTextureView;

import app.callback.CameraConfigListener;

import java.util.Objects;

import app.image.CameraUtils;
import app.image.AppConstants;

/**
 * 摄像头预览渲染视图
 */
public class CameraSurfaceView extends EglTextureView implements SurfaceListener {
    public static final int DEFAULT_CAMERA_TYPE = 0;
    public final Context context;
    public final Camera2Manager cameraController;
    public final CameraSurfaceRenderer surfaceRenderer;
    public final Handler mainHandler;
    /**
     * Camera IDs as parsed from the strings CameraUtils finds; frontCameraId equals backCameraId
     * when the device has no front camera, and currentCameraId is whichever of the two is active.
     */
    public int backCameraId;
    public int frontCameraId;
    public int currentCameraId;
    public int textureId;
    public WatermarkClickListener watermarkClickListener;
    /**
     * 纵横比
     */
    public int aspectWidth = 0;
    /**
     * Both ratio values at zero, the default, leave onMeasure with the size the superclass
     * measured.
     */
    public int aspectHeight = 0;

    public CameraSurfaceView(Context context, int width, int height, String cameraFacingType, CameraConfigListener listener) throws Exception {
        this(context, null, width, height, cameraFacingType, listener);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int width, int height, String cameraFacingType, CameraConfigListener listener) throws Exception {
        this(context, attrs, 0, width, height, cameraFacingType, listener);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle, int width, int height, String cameraFacingType, CameraConfigListener listener) throws Exception {
        super(context, attrs, defStyle);

        String backCameraIdStr = CameraUtils.findCameraId(context, "back");
        // The back camera must be found at construction. A null ID throws NullPointerException and
        // a non-numeric one throws NumberFormatException. Without a front camera both IDs are equal.
        backCameraId = Integer.parseInt(Objects.requireNonNull(backCameraIdStr));

        String frontCameraIdStr = CameraUtils.findCameraId(context, "front");
        frontCameraId = frontCameraIdStr != null ? Integer.parseInt(frontCameraIdStr) : backCameraId;

        // A facing string other than "back" or "front" leaves currentCameraId at its default 0,
        // and a null string throws NullPointerException.
        if (cameraFacingType.equals("back")) {
            this.currentCameraId = backCameraId;
        } else if (cameraFacingType.equals("front")) {
            this.currentCameraId = frontCameraId;
        }

        // Handler on the main looper, so the texture-created work runs on the UI thread whatever
        // thread the renderer reports from.
        mainHandler = new Handler(Looper.getMainLooper());

        // Height is passed before width here; the result is also stored in the inherited viewSize.
        Size previewSize = CameraUtils.getBestPreviewSize(context, height, width, AppConstants.camera_name);
        this.viewSize = previewSize;

        this.context = context;
        //摄像头控制类
        cameraController = new Camera2Manager(context, width, height, listener, previewSize);

        //Surface渲染类
        surfaceRenderer = new CameraSurfaceRenderer(context, width, height);
        //回调监听器
        surfaceRenderer.setOnSurfaceListener(this);
        // The renderer calls back into this view for surface creation and, through a
        // WatermarkClickForwarder built on this view, for watermark clicks.
        surfaceRenderer.setOnWatermarkClickListener(new WatermarkClickForwarder(this));
        setSurfaceRender(surfaceRenderer);
        // Continuous mode redraws every frame; onFrameAvailable also requests a render for each
        // new camera frame.
        setRenderMode(RENDERMODE_CONTINUOUSLY);

        // previewAngle needs surfaceRenderer and currentCameraId, so it runs only after both are
        // set.
        previewAngle(context);
    }

    public void setColor(float[] colors) {
        surfaceRenderer.setColor(colors);
    }

    public float[] getColor() {
        return surfaceRenderer.getColor();
    }

    /**
     * 设置纵横比
     *
     * @param aspectWidth  宽
     * @param aspectHeight 高
     */
    public void setAspectRatio(int aspectWidth, int aspectHeight) {
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        requestLayout();
    }

    /**
     * 设置缩放
     *
     * @param zoom 缩放值
     */
    public void setZoom(float zoom) {
        if (cameraController != null) {
            cameraController.setZoomValue(zoom);
        }
    }

    public float getCurrentZoomLevel() {
        return cameraController != null ? cameraController.getCurrentZoomLevel() : 1;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the parent's spec size whatever its mode, and height follows the ratio
        // in float then truncates: with a 3:4 ratio and width 1080, height is 1080 * 4 / 3 = 1440.
        if (aspectWidth != 0 && aspectHeight != 0) {
            int originWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int originHeight = (int) ((float) originWidth * aspectHeight / aspectWidth);
            setMeasuredDimension(originWidth, originHeight);
        }
    }

    /**
     * 纹理创建后切到主线程处理
     */
    @Override
    public void onSurfaceCreate(SurfaceTexture texture, int textureId) {
        // The texture and its ID go to a SurfaceCreatedTask posted to the main thread rather than
        // being handled on the calling thread.
        mainHandler.post(new SurfaceCreatedTask(this, texture, textureId));
    }

    /**
     * The camera and the watermark drawn on this surface stop with it; a surface that becomes
     * available again makes its own and starts the camera on it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        cameraController.stopCamera();
        // The renderer's screen is released only when it exists; the superclass result is returned
        // unchanged.
        if (surfaceRenderer.screen != null) {
            surfaceRenderer.screen.release();
        }
        return super.onSurfaceTextureDestroyed(surfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        requestRender();
    }

    public void setCameraConfiguredListener(CameraConfigListener listener) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is consumed, passing view coordinates to the renderer; returning true
        // there keeps the rest of that gesture coming to this view, where those events reach the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            surfaceRenderer.onTouchEvent(x, y);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 根据屏幕旋转方向和当前摄像头调整预览角度
     */
    public void previewAngle(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // Resetting first makes the setAngle calls below build on a fresh matrix instead of adding
        // to the previous camera's rotation.
        surfaceRenderer.resetMatrix();
        switch (rotation) {
            case Surface.ROTATION_0:
                // Any ID other than backCameraId counts as front, so with no front camera both IDs
                // match and the back-camera rotations are used.
                if (currentCameraId == backCameraId) {
                    surfaceRenderer.setAngle(90, 0, 0, 1);
                    surfaceRenderer.setAngle(180, 1, 0, 0);
                } else {
                    surfaceRenderer.setAngle(-270, 0, 0, 1);
                }
                break;
            case Surface.ROTATION_90:
                if (currentCameraId == backCameraId) {
                    surfaceRenderer.setAngle(180, 0, 0, 1);
                    surfaceRenderer.setAngle(180, 0, 1, 0);
                } else {
                    surfaceRenderer.setAngle(90, 0, 0, 1);
                }
                break;
            case Surface.ROTATION_180:
                if (currentCameraId == backCameraId) {
                    surfaceRenderer.setAngle(90, 0, 0, 1);
                    surfaceRenderer.setAngle(180, 0, 1, 0);
                } else {
                    surfaceRenderer.setAngle(-90, 0, 0, 1);
                }
                break;

            case Surface.ROTATION_270:
                if (currentCameraId == backCameraId) {
                    surfaceRenderer.setAngle(180, 0, 1, 0);
                } else {
                    surfaceRenderer.setAngle(0, 0, 0, 1);
                }
                break;
            // A rotation outside the four constants keeps the matrix as resetMatrix left it.
            default:
        }
    }

    public void refreshLocation() {
        if (surfaceRenderer != null) {
            surfaceRenderer.refreshLocation();
        }
    }

    public void setOnWatermarkClickListener(WatermarkClickListener watermarkClickListener) {
        this.watermarkClickListener = watermarkClickListener;
    }

    /**
     * currentCameraId follows isFrontCamera alone, falling back to the back camera when none faces
     * front, while cameraFacing goes unchanged to Camera2Manager; IDs are looked up again on each
     * call and a missing one throws NullPointerException.
     */
    public void switchCamera(boolean isFrontCamera, String cameraFacing) throws Exception {
        if (isFrontCamera) {
            if (CameraUtils.haveFrontCamera(context)) {
                String frontCameraIdStr = CameraUtils.findCameraId(context, "front");
                frontCameraId = Integer.parseInt(Objects.requireNonNull(frontCameraIdStr));
                currentCameraId = frontCameraId;
            } else {
                String backCameraIdStr = CameraUtils.findCameraId(context, "back");
                backCameraId = Integer.parseInt(Objects.requireNonNull(backCameraIdStr));
                currentCameraId = backCameraId;
            }
        } else {
            String backCameraIdStr = CameraUtils.findCameraId(context, "back");
            backCameraId = Integer.parseInt(Objects.requireNonNull(backCameraIdStr));
            currentCameraId = backCameraId;
        }

        // The controller switches before previewAngle recomputes the rotation for the new
        // currentCameraId.
        cameraController.switchCamera(cameraFacing);
        previewAngle(context);
    }

    public void toggleFlash(boolean on) {
        cameraController.toggleFlash(on);
    }

    public void stopCamera() throws CameraAccessException {
        cameraController.stopCamera();
    }

    public int getTextureId() {
        return textureId;
    }

    public int getType() {
        return surfaceRenderer.getType();
    }
}
