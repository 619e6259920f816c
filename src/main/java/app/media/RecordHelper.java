package app.media;

import android.app.Activity;

import app.audio.CaptureListener;

/**
 * Reads the microphone while a video is recorded and hands the PCM to its capture listener.
 */
public final class RecordHelper {

    public void start(Activity activity) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    public void stop() {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    public CaptureListener getCaptureListener() {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    public void setCaptureListener(CaptureListener listener) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
