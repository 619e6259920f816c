/*
 * Starts the activity's videoView from the prepared callback, so playback begins without user
 * input. The MediaPlayer passed in is not used; the VideoView drives playback.
 */
package video;

import android.media.MediaPlayer;

import com.welrorel.apps.wmcamera.play.SimplePlayerActivity;

/**
 * The simple player has no play button of its own: it plays as soon as the video is ready.
 */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final SimplePlayerActivity activity;

    public PlaybackPreparedListener(SimplePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
    }
}
