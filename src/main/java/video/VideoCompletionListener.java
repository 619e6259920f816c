package video;

import android.media.MediaPlayer;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public VideoCompletionListener(VideoPlayerActivity activity) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
