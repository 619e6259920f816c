/*
 * Runs a background loop that reads PCM from the microphone into one reused buffer and hands on
 * each read. The loop runs until stop clears the flag, and the recorder is started, stopped and
 * released inside that thread. start must come before stop, and stop waits for the thread, so the
 * recorder is released by the time it returns.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioRecord;

import com.welrorel.apps.wmcamera.MainActivity;

import app.audio.CaptureListener;
import encoder.MediaEncoder;

/**
 * Reads the microphone while a video is recorded, at the settings of the activity's encoder and
 * on its own thread. Each buffer goes to the capture listener once one is set, and straight to
 * the encoder until then: the muxer starts only once audio has reached the encoder.
 */
public final class RecordHelper {
    /**
     * Volatile so that a listener set from another thread is seen by the loop on its next buffer.
     */
    private volatile CaptureListener captureListener;
    /**
     * Volatile so that the loop sees stop's write and exits after its current read.
     */
    private volatile boolean recording;
    private Thread thread;

    /**
     * The record-audio permission must already be granted; start does not check it.
     */
    @SuppressLint("MissingPermission")
    public void start(Activity activity) {
        MediaEncoder encoder = ((MainActivity) activity).mediaEncoder;
        AudioRecord audioRecord = new AudioRecord(encoder.audioSource, encoder.sampleRate, encoder.channelConfig,
                encoder.audioEncoding, encoder.bufferSize);
        recording = true;
        thread = new Thread(() -> {
            // One buffer is reused for every read, so the listener or encoder must use or copy the
            // bytes before returning.
            byte[] buffer = new byte[encoder.bufferSize];
            audioRecord.startRecording();
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // Negative reads are error codes and zero means no data; both are skipped.
                if (read > 0) {
                    // Read once into a local, so a concurrent set to null cannot slip in between
                    // the check and the call.
                    CaptureListener listener = captureListener;
                    if (listener != null) {
                        listener.onCaptureListener(buffer, read);
                    } else {
                        encoder.setPcmSource(buffer, read);
                    }
                }
            }
            audioRecord.stop();
            audioRecord.release();
        }, "RecordHelper");
        thread.start();
    }

    public void stop() {
        recording = false;
        try {
            // Blocks until the current read returns and the recorder is released.
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the loop may then still be running.
            Thread.currentThread().interrupt();
        }
    }

    public CaptureListener getCaptureListener() {
        return captureListener;
    }

    public void setCaptureListener(CaptureListener listener) {
        this.captureListener = listener;
    }
}
