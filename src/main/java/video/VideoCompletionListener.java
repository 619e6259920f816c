/*
 * Only makes the activity's playButtonContainer visible at the end of playback.
 * VideoActionListener's play action and VideoPreparedListener hide it again when playback starts.
 */
package video;

import android.media.MediaPlayer;
import android.view.View;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

/**
 * At the end the centre play button shows again, to play the video once more.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPlayerActivity activity;

    public VideoCompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playButtonContainer.setVisibility(View.VISIBLE);
    }
}
