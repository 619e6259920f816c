/*
 * Renders the camera preview first offscreen and then to the view. onSurfaceCreated builds the
 * textures, framebuffer, camera program and WatermarkRenderer, then hands the new SurfaceTexture
 * to the SurfaceListener so the camera can start. onSurfaceChanged must then give the frame
 * texture its storage before any onDrawFrame. Each onDrawFrame latches the newest camera image,
 * draws it through the framebuffer into the frame texture, and has the WatermarkRenderer draw that
 * texture with the watermark. Taps and rotation arrive from other callers and work on the screen
 * field and the matrix.
 */
package app.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import org.json.JSONException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Date;

import app.gl.watermark.WatermarkRenderer;
import app.image.AppConstants;
import app.image.ShaderLoader;
import app.location.LocationUpdateListener;
import app.location.LocationWeatherManager;
import app.location.WeatherLiveListener;
import app.watermark.EglRenderer;
import app.watermark.WatermarkRender;

/**
 * Draws the camera preview and the watermark on the preview's GL thread. The camera writes into an
 * external texture; each frame is drawn from it, turned as previewAngle sets, into a frame texture,
 * which a WatermarkRenderer draws on the view with the watermark over it. The frame texture is the
 * one the recorder draws too.
 */
public final class CameraSurfaceRenderer implements EglRenderer, SurfaceTexture.OnFrameAvailableListener {
    /**
     * A full-view quad as four (x, y) corners in clip space, ordered bottom-left, bottom-right,
     * top-left, top-right, so GL_TRIANGLE_STRIP covers it with two triangles.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture corners paired one-to-one with VERTICES, so the whole camera texture maps onto the
     * quad before textureMatrix adjusts it.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final Context context;
    public final int width;
    public final int height;
    public SurfaceListener surfaceListener;
    public WatermarkClickListener watermarkClickListener;
    /**
     * The turn of the camera frame, set by previewAngle.
     */
    public final float[] matrix = new float[16];
    /**
     * Refilled from the SurfaceTexture on every frame; it carries the camera stream's own
     * transform to the shader's u_TextureMatrix.
     */
    public final float[] textureMatrix = new float[16];
    /**
     * RGB components that are handed to the WatermarkRenderer when the GL surface is created.
     */
    public float[] color = {0f, 0f, 0f};
    public SurfaceTexture surfaceTexture;
    /**
     * These GL names and shader locations are all set in onSurfaceCreated and stay 0 until then.
     */
    public int cameraTextureId;
    public int frameTextureId;
    public int frameBufferId;
    public int cameraProgram;
    public int positionLocation;
    public int texCoordLocation;
    public int matrixLocation;
    public int textureMatrixLocation;
    /**
     * Built once and read in place by glVertexAttribPointer on every frame.
     */
    public final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    public final FloatBuffer texCoordBuffer = floatBuffer(TEX_COORDS);
    /**
     * Draws the frame texture and the watermark on the view; made on the GL thread.
     */
    public volatile WatermarkRenderer screen;

    /**
     * width and height go to the WatermarkRenderer, while onSurfaceChanged gets its size from the
     * host. Both matrices start as identity, so the frame is drawn unturned until setAngle or the
     * first frame changes them.
     */
    public CameraSurfaceRenderer(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        Matrix.setIdentityM(matrix, 0);
        Matrix.setIdentityM(textureMatrix, 0);
    }

    private static FloatBuffer floatBuffer(float[] data) {
        // Four bytes per float; GLES20 needs vertex data in a direct buffer in the platform's byte
        // order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(data);
        // put leaves the position at the end; rewinding to 0 makes GL read from the first float.
        buffer.position(0);
        return buffer;
    }

    /**
     * Must be set before the GL surface is created, because onSurfaceCreated calls the listener
     * without a null check.
     */
    public void setOnSurfaceListener(SurfaceListener listener) {
        this.surfaceListener = listener;
    }

    public void setOnWatermarkClickListener(WatermarkClickListener listener) {
        this.watermarkClickListener = listener;
    }

    /**
     * Only a colour set before onSurfaceCreated reaches the WatermarkRenderer, which is handed the
     * array object at that moment.
     */
    public void setColor(float[] color) {
        this.color = color;
    }

    public float[] getColor() {
        return color;
    }

    /**
     * The colour change of the shader (vChangeType): 0 draws the frame unchanged.
     */
    public int getType() {
        return 0;
    }

    /**
     * A tap at (x, y) of the view that falls on the watermark tells the click listener.
     */
    public void onTouchEvent(float x, float y) {
        // The volatile field is read once, so the null check and the hit test use the same
        // renderer. Until the GL surface exists, screen is null and taps are ignored.
        WatermarkRenderer screen = this.screen;
        if (screen != null && screen.watermarkRect.contains(x, y) && watermarkClickListener != null) {
            watermarkClickListener.onWatermarkClick();
        }
    }

    /**
     * Back to identity. setAngle rotates on top of whatever is already there, so reset first to
     * set an absolute turn.
     */
    public void resetMatrix() {
        Matrix.setIdentityM(matrix, 0);
    }

    /**
     * The angle is in degrees about the axis (x, y, z) and is multiplied onto the current matrix,
     * so setAngle(90, 0, 0, 1) twice gives a 180-degree turn.
     */
    public void setAngle(float angle, float x, float y, float z) {
        Matrix.rotateM(matrix, 0, angle, x, y, z);
    }

    /**
     * Starts a location, and from it a live weather search; each result goes to AppConstants and
     * makes the watermark again. Runs on the UI thread.
     */
    public void refreshLocation() {
        LocationWeatherManager manager = LocationWeatherManager.getInstance(context);
        manager.startAmapLocation(context, new LocationUpdateListener(manager, context), new WeatherLiveListener());
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // The SurfaceTexture may call this on a thread other than the GL thread; it only forwards
        // the new frame to the listener.
        if (surfaceListener != null) {
            surfaceListener.onFrameAvailable(texture);
        }
    }

    @Override
    public void onSurfaceCreated() {
        // Two textures: the external OES one that the camera writes into, and a plain 2D one that
        // holds each turned frame for the screen and the recorder.
        cameraTextureId = WatermarkRender.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        frameTextureId = WatermarkRender.createTexture(GLES20.GL_TEXTURE_2D);
        // The framebuffer gets the frame texture as its colour target in onSurfaceChanged, once
        // that texture has storage.
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        frameBufferId = frameBuffers[0];

        // The camera program and the locations of its two attributes and two matrices are looked
        // up once here and reused on every frame.
        cameraProgram = ShaderLoader.createProgram(context.getResources(), "vertex_shader_camera.glsl", "fragment_shader_camera.glsl");
        positionLocation = GLES20.glGetAttribLocation(cameraProgram, "av_Position");
        texCoordLocation = GLES20.glGetAttribLocation(cameraProgram, "af_Position");
        matrixLocation = GLES20.glGetUniformLocation(cameraProgram, "u_Matrix");
        textureMatrixLocation = GLES20.glGetUniformLocation(cameraProgram, "u_TextureMatrix");

        // The WatermarkRenderer takes the frame texture id now, so that texture must already
        // exist. A JSONException while building it becomes an unchecked exception and stops the
        // surface setup.
        try {
            screen = new WatermarkRenderer(context, frameTextureId, getType(), color, width, height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        screen.onSurfaceCreated();

        // Made last, after the GL objects; the listener then gets both the SurfaceTexture for the
        // camera and the frame texture id.
        surfaceTexture = new SurfaceTexture(cameraTextureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surfaceListener.onSurfaceCreate(surfaceTexture, frameTextureId);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // Gives the frame texture storage at the new surface size with no initial pixels, then
        // attaches it as the framebuffer's colour target. Unbinding both afterwards leaves the
        // default surface current for the screen's drawing.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTextureId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The WatermarkRenderer sizes its own drawing for the same surface.
        screen.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame() {
        // The flag asks for a rebuilt watermark. Clearing it first and rebuilding here with the
        // current time keeps that GL work on the GL thread and runs it once per request.
        if (AppConstants.reset_watermark) {
            AppConstants.reset_watermark = false;
            screen.updateWatermark(new Date());
        }
        // Latches the newest camera image into cameraTextureId. It must run on the GL thread that
        // owns the texture, and the transform it reports belongs to that image.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(textureMatrix);

        // With the framebuffer bound, the camera image is drawn into frameTextureId and not onto
        // the view.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glUseProgram(cameraProgram);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId);
        // u_Matrix applies the turn from setAngle; u_TextureMatrix applies the camera stream's
        // transform.
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        // Two floats per vertex with a stride of 8 bytes (2 × 4), matching the layout of VERTICES
        // and TEX_COORDS.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        // Back to the default framebuffer, so the WatermarkRenderer draws the frame texture and
        // the watermark onto the view.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        screen.onDrawFrameRecord();
    }

    /**
     * Draws the last camera frame with the watermark into whatever surface is current.
     */
    @Override
    public void onDrawFrameRecord() {
        screen.onDrawFrameRecord();
    }
}
