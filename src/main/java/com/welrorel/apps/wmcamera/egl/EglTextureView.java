/*
 * Abstract TextureView that draws through EGL on its own thread. When the view's SurfaceTexture
 * becomes available, it wraps it in a Surface, builds a RenderThread over this view and starts it
 * on a new Thread. Size changes are written into the loop's width, height and sizeChanged fields.
 * Destruction clears the loop's ready flag and drops the loop, thread and surface. Callers set a
 * renderer and a render mode, and ask for frames through requestRender, which forwards to the loop
 * once it exists.
 */
package com.welrorel.apps.wmcamera.egl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import app.watermark.EglContextHolder;
import app.watermark.RenderThread;
import app.watermark.EglRenderer;

public abstract class EglTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "EglTextureView";
    /**
     * This class only stores renderMode and never reads these two values itself.
     */
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    public EglRenderer surfaceRender;
    public int renderMode;
    public RenderThread renderLoop;
    public Thread renderThread;
    public Surface surface;
    public EglContextHolder eglContextHolder;
    /**
     * Size of the content frame, read below with width and height swapped. While it is null, no
     * transform is applied.
     */
    public Size viewSize;

    public EglTextureView(Context context) {
        this(context, null);
    }

    public EglTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EglTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    /**
     * Null until something assigns the public eglContextHolder field, which this class never does.
     */
    public EGLContext getEglContext() {
        return eglContextHolder != null ? eglContextHolder.getEglContext() : null;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public EglRenderer getSurfaceRender() {
        return surfaceRender;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.i(TAG, "onSurfaceTextureAvailable");
        surface = new Surface(surfaceTexture);
        // The render loop is created once for each surface and starts with its width and height;
        // later sizes arrive through onSurfaceTextureSizeChanged.
        if (renderLoop == null) {
            renderLoop = new RenderThread(this);
            renderLoop.ready = true;
            renderLoop.width = width;
            renderLoop.height = height;
        }
        if (renderThread == null) {
            renderThread = new Thread(renderLoop);
        }
        // Thread.start may run only once per Thread, so this relies on onSurfaceTextureDestroyed
        // having set renderThread to null before the next available callback.
        if (renderThread != null) renderThread.start();
        if (viewSize != null && width != 0 && height != 0) {
            Matrix matrix = new Matrix();
            final RectF borderRect = new RectF(0, 0, width, height);
            // Swaps viewSize's width and height, then centres this rectangle on the view's bounds
            // before mapping the bounds onto it.
            final RectF sizeRect = new RectF(0, 0, viewSize.getHeight(), viewSize.getWidth());
            sizeRect.offset(borderRect.centerX() - sizeRect.centerX(), borderRect.centerY() - sizeRect.centerY());
            matrix.setRectToRect(borderRect, sizeRect, Matrix.ScaleToFit.FILL);
            // The larger ratio makes the content cover the whole view. With a 1080x2160 view and
            // viewSize 1280x720, sizeRect is 720x1280 and the scale is max(1.5, 1.6875) = 1.6875.
            // The content becomes 1215x2160: it fills the height, and the extra width spills past
            // the sides.
            float scale = Math.max(
                    (float) width / viewSize.getHeight(),
                    (float) height / viewSize.getWidth());
            matrix.postScale(scale, scale, borderRect.centerX(), borderRect.centerY());
            setTransform(matrix);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.i(TAG, "onSurfaceTextureDestroyed");
        // Ends the render loop, which then releases its EGL context and surface.
        if (renderLoop != null) {
            renderLoop.ready = false;
        }
        // A thread runs once: a surface that becomes available again gets a new render loop and
        // thread.
        renderLoop = null;
        renderThread = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.i(TAG, "onSurfaceTextureSizeChanged");
        // Requires renderLoop, which exists only between the available and destroyed callbacks.
        renderLoop.width = width;
        renderLoop.height = height;
        renderLoop.sizeChanged = true;
    }

    /**
     * Empty, so this class ignores content updates of its SurfaceTexture.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing until a surface has become available and created the render loop.
     */
    public void requestRender() {
        if (renderLoop != null) {
            renderLoop.requestRender();
        }
    }

    public void setRenderMode(int renderMode) {
        // No range check: any int is stored as given.
        this.renderMode = renderMode;
    }

    public void setSurfaceRender(EglRenderer surfaceRender) {
        this.surfaceRender = surfaceRender;
    }
}
