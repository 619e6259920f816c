package encoder;

import android.opengl.EGLContext;

import java.io.FileDescriptor;

import app.callback.MediaMuxerListener;
import app.gl.watermark.WatermarkRenderer;

/**
 * Records the watermarked preview and the microphone into an MP4 file.
 */
public final class MediaEncoder {

    public MediaEncoder(WatermarkRenderer renderer) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    public void MediaEncodeInit(String path, FileDescriptor fd, int audioSource, String audioMime, int sampleRate,
                                int channelCount, int bitsPerSample, String videoMime, int width, int height) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    public void initThread(MediaMuxerListener listener, EGLContext sharedContext, int renderMode) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    public void startEncode() {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    public void stopEncode() {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    public void setPcmSource(byte[] bytes, int size) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
