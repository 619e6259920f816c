/*
 * Calls the controller's show with a timeout of 0. For MediaController this keeps it visible until
 * hide is called, instead of fading after the default delay.
 */
package video;

import android.media.MediaPlayer;

import com.welrorel.apps.wmcamera.play.SimplePlayerActivity;

/**
 * At the end the controls stay on screen, so the video can be played again or sought.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SimplePlayerActivity activity;

    public PlaybackCompletionListener(SimplePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.mediaController.show(0);
    }
}
