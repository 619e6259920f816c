package video;

import android.view.View;

import com.welrorel.apps.wmcamera.play.SimplePlayerActivity;

/**
 * The simple player's buttons: 0 back, 1 share.
 */
public final class PlayerButtonListener implements View.OnClickListener {

    public PlayerButtonListener(SimplePlayerActivity activity, int action) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("written with issue \"Video recording and playback\"");
    }
}
