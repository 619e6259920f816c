package video;

import android.media.MediaPlayer;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public VideoPreparedListener(VideoPlayerActivity activity) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
