package video;

import android.media.MediaPlayer;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public VideoErrorListener(VideoPlayerActivity activity) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
