package video;

import android.view.View;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

/**
 * The player's controls: 0 share, 1 delete, 2 tap on the video, 3 back, 4 play.
 */
public final class VideoActionListener implements View.OnClickListener {

    public VideoActionListener(VideoPlayerActivity activity, int action) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
