package video;

import android.media.MediaPlayer;

import com.welrorel.apps.wmcamera.play.SimplePlayerActivity;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public PlaybackPreparedListener(SimplePlayerActivity activity) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
