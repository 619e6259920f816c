package video;

import android.content.Context;
import android.widget.MediaController;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

/**
 * The player's media controller.
 */
public final class VideoMediaController extends MediaController {

    public VideoMediaController(Context context, VideoPlayerActivity activity) {
        super(context);
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
