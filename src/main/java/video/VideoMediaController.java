/*
 * Overrides dispatchKeyEvent to consume every Back event, both down and up. The activity finishes
 * only on the up event, so one press finishes it once. Every other key keeps MediaController's own
 * handling.
 */
package video;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

/**
 * The player's media controller. While it is shown it takes the key events, and a plain
 * MediaController would spend Back on hiding itself: here Back leaves the player, as btn_back does.
 */
public final class VideoMediaController extends MediaController {

    public final VideoPlayerActivity activity;

    public VideoMediaController(Context context, VideoPlayerActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.finish();
            }
            // Consuming the down event as well keeps MediaController from acting on Back.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
