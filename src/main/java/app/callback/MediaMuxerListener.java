/*
 * Both methods carry a plain int, so these state codes and seconds are the whole protocol.
 */
package app.callback;

/**
 * Told by the encoder threads how a recording goes: its muxer state (1 started, 2 finished) and
 * the seconds recorded so far.
 */
public interface MediaMuxerListener {

    void onMediaMuxerChangeListener(int state);

    void onMediaInfoListener(int time);
}
