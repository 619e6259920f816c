/*
 * The call order matters. MediaEncodeInit makes the codecs, the input surface and the muxer.
 * initThread starts the two drain threads and creates, but does not start, the render thread.
 * startEncode lets the drain threads write and starts drawing. setPcmSource is then called with
 * each PCM chunk, and stopEncode ends everything. State is shared with the drain threads through
 * AppConstants flags, which MediaEncodeInit resets, and with the caller through
 * MediaMuxerListener.
 */
package encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.welrorel.apps.wmcamera.egl.EglTextureView;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.callback.MediaMuxerListener;
import app.gl.watermark.WatermarkRenderer;
import app.image.AppConstants;
import app.watermark.EglContextHolder;
import media.encode.AudioEncodeThread;
import media.encode.VideoEncodeThread;

/**
 * Records the watermarked preview and the microphone into an MP4 file: an AVC codec fed through
 * its input surface by a GL thread that draws the renderer (on a context shared with the
 * preview's), an AAC codec fed with PCM, and a muxer that the two drain threads write.
 */
public final class MediaEncoder {
    private static final String TAG = "MediaEncoder";
    /**
     * 33 ms is about 30 frames a second, the frame rate given to the video codec.
     */
    private static final long FRAME_INTERVAL_MS = 33;

    public final WatermarkRenderer renderer;
    public MediaCodec videoCodec;
    public MediaCodec audioCodec;
    public MediaMuxer muxer;
    public Surface inputSurface;
    public VideoEncodeThread videoThread;
    public AudioEncodeThread audioThread;
    public Thread renderThread;
    /**
     * Set by the caller's thread and read by RenderLoop, hence volatile.
     */
    public volatile boolean rendering;
    public EGLContext sharedContext;
    public int renderMode;
    public int width;
    public int height;
    /**
     * The microphone settings the recorder reads with: source, rate, channel mask, sample format,
     * and the size of one read.
     */
    public int audioSource;
    public int sampleRate;
    public int channelConfig;
    public int audioEncoding;
    public int bufferSize;

    public MediaEncoder(WatermarkRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Makes the two codecs and the muxer, on the file descriptor where there is one (Android 10 and
     * later) and on the path otherwise.
     */
    public void MediaEncodeInit(String path, FileDescriptor fd, int audioSource, String audioMime, int sampleRate,
                                int channelCount, int bitsPerSample, String videoMime, int width, int height) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        // Any channel count but 1 is treated as stereo, and any bit depth but 8 as 16-bit.
        this.channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        this.audioEncoding = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        // Twice the smallest buffer, so that the recorder keeps up whatever the thread does.
        this.bufferSize = 2 * AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioEncoding);
        this.width = width;
        this.height = height;
        // A new recording: the stop flags and the muxer state of the last one no longer hold.
        AppConstants.audioStop = false;
        AppConstants.videoStop = false;
        AppConstants.encodeStart = false;
        try {
            MediaFormat videoFormat = MediaFormat.createVideoFormat(videoMime, width, height);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // The bit rate is four times the pixel count: 1280x720 gives 3,686,400 bits per
            // second.
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // A key frame every second.
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoCodec = MediaCodec.createEncoderByType(videoMime);
            videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec allows the input surface only between configure and start.
            inputSurface = videoCodec.createInputSurface();

            MediaFormat audioFormat = MediaFormat.createAudioFormat(audioMime, sampleRate, channelCount);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            // Sized to one read, so each PCM chunk fits one codec input buffer.
            audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
            audioCodec = MediaCodec.createEncoderByType(audioMime);
            audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            muxer = fd != null
                    ? new MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                    : new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            // The IOException becomes unchecked, so callers of MediaEncodeInit declare nothing.
            throw new IllegalStateException("编码器创建失败", e);
        }
    }

    /**
     * Starts the drain threads, which wait for startEncode, and prepares the GL thread that draws
     * into the video codec: with renderMode 1 it draws a frame every FRAME_INTERVAL_MS, otherwise
     * only the first.
     */
    public void initThread(MediaMuxerListener listener, EGLContext sharedContext, int renderMode) {
        // Needs MediaEncodeInit first, because the drain threads take the codecs and the muxer
        // from its fields.
        this.sharedContext = sharedContext;
        this.renderMode = renderMode;
        listener = startedOnMainThread(listener);
        videoThread = new VideoEncodeThread(videoCodec, new MediaCodec.BufferInfo(), muxer, listener);
        audioThread = new AudioEncodeThread(audioCodec, new MediaCodec.BufferInfo(), muxer, listener);
        videoThread.start();
        audioThread.start();
        // Made but not started here. A Thread starts only once, so each initThread allows one
        // startEncode.
        renderThread = new Thread(new RenderLoop(), "MediaEncoderRender");
    }

    /**
     * Hands the muxer's start (state 1) to the main thread, after the record button's handler that
     * started the encoder has made the recording's RecordHelper; the other reports pass on at once.
     */
    private static MediaMuxerListener startedOnMainThread(MediaMuxerListener listener) {
        // The wrapper is called from whatever thread reports; the handler moves state 1 onto the
        // main looper's queue.
        Handler main = new Handler(Looper.getMainLooper());
        return new MediaMuxerListener() {
            @Override
            public void onMediaMuxerChangeListener(int state) {
                if (state == 1) {
                    main.post(() -> listener.onMediaMuxerChangeListener(state));
                } else {
                    listener.onMediaMuxerChangeListener(state);
                }
            }

            @Override
            public void onMediaInfoListener(int time) {
                listener.onMediaInfoListener(time);
            }
        };
    }

    public void startEncode() {
        videoThread.setMuxerReady(true);
        audioThread.setMuxerReady(true);
        // Set before the start, so the loop's check after its first frame sees it.
        rendering = true;
        renderThread.start();
    }

    /**
     * Stops drawing, then both codecs; the thread released last stops the muxer and tells the
     * listener (state 2), here on the caller's thread.
     */
    public void stopEncode() {
        // Cleared first, so the render loop stops after at most one more frame.
        rendering = false;
        videoThread.stopVideoCodec();
        audioThread.stopAudioCodec();
        try {
            // Joins the render thread first, then both drain threads. If interrupted, the
            // remaining joins are skipped, the interrupt flag is restored, and the releases below
            // still run.
            renderThread.join();
            videoThread.join();
            audioThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        videoThread.releaseResources();
        audioThread.releaseResources();
    }

    /**
     * Queues PCM into the audio codec; dropped while the codec is not running or has no free
     * buffer.
     */
    public void setPcmSource(byte[] bytes, int size) {
        try {
            // Waits up to 10 ms for a free input buffer; the timeout is in microseconds.
            int index = audioCodec.dequeueInputBuffer(10000);
            if (index < 0) {
                return;
            }
            ByteBuffer buffer = audioCodec.getInputBuffer(index);
            buffer.clear();
            // Anything past the buffer's room is dropped: 4096 bytes into a 2048-byte buffer
            // queues 2048.
            int length = Math.min(size, buffer.remaining());
            buffer.put(bytes, 0, length);
            // Presentation time in microseconds from the monotonic clock, taken at queueing.
            audioCodec.queueInputBuffer(index, 0, length, System.nanoTime() / 1000, 0);
        } catch (IllegalStateException e) {
            Log.w(TAG, "PCM dropped: " + e.getMessage());
        }
    }

    private final class RenderLoop implements Runnable {
        @Override
        public void run() {
            EglContextHolder egl = new EglContextHolder();
            // Sharing the preview's context gives the renderer the textures made there, such as
            // the camera frame.
            egl.init(inputSurface, sharedContext);
            renderer.onSurfaceCreated();
            renderer.onSurfaceChanged(width, height);
            // The do-while draws at least one frame, even when not continuous or already stopped.
            do {
                renderer.onDrawFrameRecord();
                // Each swap hands the frame to the video codec; its result is not checked.
                egl.swapBuffers();
                try {
                    // The sleep adds to the draw time, so the real period is 33 ms plus one
                    // frame's drawing.
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    break;
                }
            } while (rendering && renderMode == EglTextureView.RENDERMODE_CONTINUOUSLY);
            // Released on the thread that made it current.
            egl.release();
        }
    }
}
