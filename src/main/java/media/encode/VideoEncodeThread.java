/*
 * Runs the video half of a paired recording. On its own thread it pulls encoded frames from a
 * MediaCodec and writes them into a MediaMuxer, coordinating with AudioEncodeThread through shared
 * static AppConstants flags and track indexes. After setMuxerReady(true), it starts the codec,
 * adds its track when the output format arrives, and writes samples once encodeStart is set,
 * reporting elapsed seconds through the listener. stopVideoCodec ends the loop. releaseResources
 * frees the codec, sets videoStop, and stops and releases the muxer only when audioStop is already
 * true, then reports state 2.
 */
package media.encode;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.util.Log;

import androidx.annotation.NonNull;

import app.image.AppConstants;

import app.callback.MediaMuxerListener;

import java.nio.ByteBuffer;

/**
 * VideoEncodeThread 编码线程
 */
public final class VideoEncodeThread extends Thread {
    /**
     * 视频编码器
     */
    public MediaCodec codec;
    /**
     * 缓冲区模型
     */
    public final MediaCodec.BufferInfo bufferInfo;
    /**
     * MediaMuxer
     */
    public MediaMuxer muxer;
    /**
     * 状态监听器
     */
    public final MediaMuxerListener listener;
    /**
     * 编码开始时间
     */
    public long startTimeUs;
    /**
     * MediaMuxer状态
     */
    public boolean muxerStopped = false;
    /**
     * 当前是stopVideoCodec
     */
    public volatile boolean stopRequested;
    /**
     * 当前是否启动
     */
    public volatile boolean muxerReady = false;

    /**
     * 构造方法
     * @param codec 视频编码器
     * @param bufferInfo 缓冲区模型
     * @param muxer MediaMuxer
     * @param listener 监听
     */
    public VideoEncodeThread(MediaCodec codec, MediaCodec.BufferInfo bufferInfo,
                             MediaMuxer muxer, @NonNull MediaMuxerListener listener) {
        this.codec = codec;
        this.bufferInfo = bufferInfo;
        this.muxer = muxer;
        this.listener = listener;
        // A zero base marks that no frame has been received yet; the first frame's timestamp
        // replaces it in run.
        startTimeUs = 0;
        // 信号：尚未开始写入
        AppConstants.videoTrackIndex = -1;
        // The -1 video index set above is read by the audio thread as "video track not added yet"
        // and by both release methods.
        stopRequested = false;
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        // Exceptions from stop or release are logged rather than thrown. Nulling codec in finally
        // makes repeat calls skip straight to setting videoStop.
        synchronized (this) {
            if (codec != null) {
                try {
                    codec.stop();
                    codec.release();
                } catch (IllegalStateException e) {
                    Log.e("VideoEncodeThread", "MediaCodec release error: " + e.getMessage());
                } finally {
                    codec = null;
                }
            }
            // This is set regardless of whether a codec was present, so the audio side's release
            // can close the muxer.
            AppConstants.videoStop = true;
        }
        synchronized (this) {
            // The muxer is finalized only by whichever release call runs second; if audio is still
            // running, nothing happens here.
            if (AppConstants.audioStop && muxer != null) {
                try {
                    // muxer.stop is attempted only when both tracks exist, meaning run started the
                    // muxer; otherwise an error is logged and the muxer is just released.
                    if (AppConstants.audioTrackIndex != -1 && AppConstants.videoTrackIndex != -1) {
                        if (!muxerStopped) {
                            muxer.stop();
                            muxerStopped = true;
                        }
                    } else {
                        Log.e("VideoEncodeThread", "MediaMuxer stop error: Tracks not started");
                    }
                } catch (IllegalStateException e) {
                    Log.e("VideoEncodeThread", "MediaMuxer stop error: " + e.getMessage());
                } finally {
                    // Release happens after a successful, failed or skipped stop, and the field is
                    // nulled.
                    if (muxer != null) {
                        muxer.release();
                        muxer = null;
                    }

                }
                // State 2 tells the listener the muxer is closed; run reports state 1 when it
                // starts.
                listener.onMediaMuxerChangeListener(2);
            }
        }
    }

    @Override
    public void run() {
        // No Runnable was given, so this base call has no effect.
        super.run();
        // Polls every 10 ms until setMuxerReady(true) or a stop; an interrupt is logged and ends
        // the thread.
        while (!muxerReady && !stopRequested) {
            // 等待直到可以开始写入数据
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Log.e("VideoEncodeThread", "Video thread interrupted: " + e.getMessage());
                return;
            }
        }
        // A stop during the wait still reaches codec.start(), after which the loop below ends
        // immediately.
        if (muxer == null) {
            Log.e("VideoEncodeThread", "MediaMuxer is null in video thread");
            return;
        }
        codec.start();

        while (!stopRequested) {
            try {
                if (codec != null) {
                    // Polling with timeout 0 never blocks. Codes such as "try again later" are
                    // neither branch, so the loop retries.
                    int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);

                    if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // Whichever thread adds its track second starts the muxer, because the
                        // muxer must have all tracks before start.
                        // The two threads take turns on the muxer, so the second sees the first's
                        // track.
                        synchronized (muxer) {
                            // The codec's current output format defines the track; the muxer
                            // accepts tracks only before start.
                            AppConstants.videoTrackIndex = muxer.addTrack(codec.getOutputFormat());
                            if (AppConstants.audioTrackIndex != -1) {
                                muxer.start();
                                AppConstants.encodeStart = true;
                                listener.onMediaMuxerChangeListener(1);
                            }
                        }
                    } else if (outputBufferIndex >= 0) {
                        ByteBuffer outputBuffer = codec.getOutputBuffers()[outputBufferIndex];
                        // Limits the buffer to bufferInfo.offset through offset + size, the bytes
                        // of this frame.
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                        // The first frame becomes time zero. For example, frames at 8,000,000 and
                        // 8,033,000 µs are written at 0 and 33,000 µs.
                        if (startTimeUs == 0) {
                            startTimeUs = bufferInfo.presentationTimeUs;
                        }
                        bufferInfo.presentationTimeUs -= startTimeUs;

                        // Frames produced before both tracks exist are discarded, then released
                        // below like any other.
                        if (AppConstants.encodeStart) {
                            muxer.writeSampleData(AppConstants.videoTrackIndex, outputBuffer, bufferInfo);
                        }
                        if (bufferInfo != null) {
                            // Converts rebased microseconds to whole seconds, truncating, so
                            // 2,500,000 µs reports 2.
                            listener.onMediaInfoListener((int) (bufferInfo.presentationTimeUs / 1000000));
                        }
                        if (codec != null) {
                            codec.releaseOutputBuffer(outputBufferIndex, false);
                        }
                    }
                } else {
                    // A null codec means releaseResources has already run, so draining stops.
                    break;
                }
            } catch (IllegalStateException e) {
                // A codec stopped from another thread mid-call raises this, ending the loop.
                Log.e("VideoEncodeThread", "MediaCodec error: " + e.getMessage());
                break;
            }
        }

    }

    /**
     * 设置编码是否启动
     *
     * @param muxerReady false | true
     */
    public void setMuxerReady(boolean muxerReady) {
        // This is a volatile write, which the 10 ms wait loop observes.
        this.muxerReady = muxerReady;
    }

    /**
     * stopVideoCodec
     */
    public void stopVideoCodec() {
        // This only sets the flag checked each iteration; freeing resources is left to
        // releaseResources.
        stopRequested = true;
    }
}
