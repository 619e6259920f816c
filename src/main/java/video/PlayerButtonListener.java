/*
 * The action code given at construction decides the click. Code 0 finishes the activity; any other
 * value shares activity.videoFile through VideoShare. The URI comes from FileProvider, and
 * getUriForFile throws IllegalArgumentException when the file lies outside that provider's
 * configured paths.
 */
package video;

import android.view.View;

import androidx.core.content.FileProvider;

import com.welrorel.apps.wmcamera.play.SimplePlayerActivity;

/**
 * The simple player's buttons: 0 back, 1 share.
 */
public final class PlayerButtonListener implements View.OnClickListener {

    public final SimplePlayerActivity activity;
    public final int action;

    public PlayerButtonListener(SimplePlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            activity.finish();
        } else {
            // The same provider that the player plays the file through.
            VideoShare.send(activity, FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".videofileprovider", activity.videoFile));
        }
    }
}
