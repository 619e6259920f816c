package video;

import android.media.MediaPlayer;

import com.welrorel.apps.wmcamera.play.SimplePlayerActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public PlaybackCompletionListener(SimplePlayerActivity activity) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
