/*
 * Drains encoded audio from a MediaCodec into a MediaMuxer on its own thread, in step with
 * VideoEncodeThread through static AppConstants fields. Each thread records its track index, and
 * samples are written only once encodeStart is set. run waits until setMuxerReady(true) or
 * stopAudioCodec is called. stopAudioCodec ends the drain loop. releaseResources frees the codec,
 * sets audioStop, and closes the muxer only if videoStop is already set, so the side that releases
 * last finishes the file and reports state 2 to the listener.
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
 * AudioEncodeThread 编码线程
 */
public final class AudioEncodeThread extends Thread {
    /**
     * 音频编码器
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
     * 当前是stopAudioCodec
     */
    public volatile boolean stopRequested;
    /**
     * 当前是否启动
     */
    public volatile boolean muxerReady = false;

    /**
     * 构造方法
     * @param codec 音频编码器
     * @param bufferInfo 缓冲区模型
     * @param muxer MediaMuxer
     * @param listener 监听
     */
    public AudioEncodeThread(MediaCodec codec, MediaCodec.BufferInfo bufferInfo,
                             MediaMuxer muxer, @NonNull MediaMuxerListener listener) {
        this.codec = codec;
        this.bufferInfo = bufferInfo;
        this.muxer = muxer;
        this.listener = listener;
        // Zero means no sample has been seen yet; run takes the first output buffer's timestamp as
        // the base.
        startTimeUs = 0;
        // 信号：尚未开始写入
        AppConstants.audioTrackIndex = -1;
        // The track index reset above to -1 is what the video thread checks before starting the
        // muxer, and what releaseResources checks before stopping it.
        stopRequested = false;
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        // Stop or release can throw IllegalStateException, for example if the codec never started;
        // it is only logged, and codec is nulled in finally so a second call skips this block.
        synchronized (this) {
            if (this.codec != null) {
                try {
                    codec.stop();
                    codec.release();
                } catch (IllegalStateException e) {
                    Log.e("AudioEncodeThread", "MediaCodec release error: " + e.getMessage());
                } finally {
                    codec = null;
                }
            }
            // Set even when the codec was already null, so the video side's release can tell that
            // audio is finished.
            AppConstants.audioStop = true;
        }

        synchronized (this) {
            // If video has not released yet, this thread leaves its muxer alone and the video
            // side's release closes it.
            if (AppConstants.videoStop && muxer != null) {
                try {
                    // Both indexes other than -1 means both tracks were added, so the muxer was
                    // started; stopping an unstarted muxer is skipped and only logged.
                    if (AppConstants.audioTrackIndex != -1 && AppConstants.videoTrackIndex != -1) {
                        if (!muxerStopped) {
                            muxer.stop();
                            muxerStopped = true;
                        }
                    } else {
                        Log.e("AudioEncodeThread", "MediaMuxer stop error: Tracks not started");
                    }
                } catch (IllegalStateException e) {
                    Log.e("AudioEncodeThread", "MediaMuxer stop error: " + e.getMessage());
                } finally {
                    // Runs whether stop succeeded, threw or was skipped, so the muxer is always
                    // released on this path.
                    muxer.release();
                    muxer = null;
                }
                listener.onMediaMuxerChangeListener(2);
            }
        }
    }

    @Override
    public void run() {
        // Thread.run does nothing here because no Runnable was passed to the constructor.
        super.run();
        // Polls every 10 ms until setMuxerReady(true) or a stop; an interrupt is logged and ends
        // the thread.
        while (!muxerReady && !stopRequested) {
            // 等待直到可以开始写入数据
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Log.e("AudioEncodeThread", "Audio thread interrupted: " + e.getMessage());
                return;
            }
        }
        // Leaving the wait because of a stop still falls through to codec.start(); the drain loop
        // then exits at once.
        if (muxer == null) {
            Log.e("AudioEncodeThread", "MediaMuxer is null in audio thread");
            return;
        }
        codec.start();

        while (!stopRequested) {
            try {
                if (codec != null) {
                    // A timeout of 0 makes this non-blocking, so the loop keeps spinning and
                    // rechecks stopRequested. Negative codes other than a format change fall
                    // through and simply loop again.
                    int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);

                    if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // Whichever thread adds its track second starts the muxer, because the
                        // muxer must have all tracks before start.
                        // The two threads take turns on the muxer, so the second sees the first's
                        // track.
                        synchronized (muxer) {
                            // The format reported by the codec is used because a track must be
                            // added before muxer.start.
                            AppConstants.audioTrackIndex = muxer.addTrack(codec.getOutputFormat());
                            if (AppConstants.videoTrackIndex != -1) {
                                muxer.start();
                                AppConstants.encodeStart = true;
                                listener.onMediaMuxerChangeListener(1);
                            }
                        }
                    } else if (outputBufferIndex >= 0) {
                        ByteBuffer outputBuffer = codec.getOutputBuffers()[outputBufferIndex];
                        // Position and limit narrow the buffer to this sample's valid bytes.
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                        // Rebases timestamps to zero. For example, a first buffer at 5,000,000 µs
                        // is written as 0, and a later one at 5,023,000 is written as 23,000.
                        if (startTimeUs == 0) {
                            startTimeUs = bufferInfo.presentationTimeUs;
                        }
                        bufferInfo.presentationTimeUs -= startTimeUs;

                        // Buffers dequeued before the muxer starts are dropped but still released
                        // below, so the codec does not run out of output buffers.
                        if (AppConstants.encodeStart) {
                            muxer.writeSampleData(AppConstants.audioTrackIndex, outputBuffer, bufferInfo);
                        }
                        if (codec != null) {
                            codec.releaseOutputBuffer(outputBufferIndex, false);
                        }
                    }
                } else {
                    // The codec is null once releaseResources has run, which ends the loop.
                    break;
                }
            } catch (IllegalStateException e) {
                // This is thrown if the codec is stopped during a call; the loop ends.
                Log.e("AudioEncodeThread", "MediaCodec error: " + e.getMessage());
                break;
            }
        }

    }

    /**
     * 设置编码是否启动
     * @param muxerReady false | true
     */
    public void setMuxerReady(boolean muxerReady) {
        // The field is volatile so the polling loop in run sees the change.
        this.muxerReady = muxerReady;
    }

    /**
     * stopAudioCodec
     */
    public void stopAudioCodec() {
        // This only ends the loop in run; the codec and muxer are freed by releaseResources.
        stopRequested = true;
    }
}
