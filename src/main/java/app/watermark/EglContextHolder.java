/*
 * Wraps the EGL14 setup for one GL thread. init picks an RGBA8888, GLES 2, recordable config,
 * makes a context that may share another's objects, makes a window surface, and binds both to the
 * calling thread. swapBuffers then presents frames, and release unbinds and destroys everything.
 * The holder is tied to one thread, so init, swapBuffers and release belong on the same thread.
 * getEglContext hands the context to a second holder's init for sharing.
 */
package app.watermark;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * The EGL display, context and window surface of one GL thread. The preview's context is shared
 * with the recorder, which draws the camera frame that the preview has made.
 */
public final class EglContextHolder {
    /**
     * EGL_RECORDABLE_ANDROID: the surface may be a MediaCodec's input surface.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    /**
     * Makes a GLES 2 context, sharing the objects of sharedContext when that is given, with a
     * window surface on window (a Surface or SurfaceTexture), and makes both current on this thread.
     */
    public void init(Object window, EGLContext sharedContext) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // version receives the major number at index 0 and the minor at index 1; neither value is
        // used afterwards.
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        // At most one config is asked for, so configs[0] is the first match EGL returns.
        EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, configs.length, configCount, 0);
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, configs[0],
                sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], window, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    /**
     * Shows what was drawn; false once the window is gone.
     */
    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(display, surface);
    }

    public void release() {
        // Unbinding first lets the surface and context be destroyed at once, instead of lingering
        // while they are still current.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
        surface = EGL14.EGL_NO_SURFACE;
        context = EGL14.EGL_NO_CONTEXT;
        display = EGL14.EGL_NO_DISPLAY;
    }

    public EGLContext getEglContext() {
        return context;
    }
}
