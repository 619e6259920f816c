/*
 * Starts the videoView and hides playButtonContainer together once prepared, the same two steps as
 * VideoActionListener's play action. VideoCompletionListener makes the container visible again.
 */
package video;

import android.media.MediaPlayer;
import android.view.View;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

/**
 * The video plays as soon as it is ready; the centre play button comes back when it ends.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoPlayerActivity activity;

    public VideoPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
        activity.playButtonContainer.setVisibility(View.GONE);
    }
}
