/*
 * Single-method callback through which recorded audio chunks are pushed to a consumer.
 */
package app.audio;

/**
 * Gets each chunk of PCM audio the recorder reads: the buffer and how many bytes of it are valid.
 */
public interface CaptureListener {

    void onCaptureListener(byte[] bytes, int size);
}
