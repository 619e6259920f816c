/*
 * Click listener that leaves PlayActivity for MainActivity. It starts a new MainActivity and
 * finishes the play screen, so Back does not return to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.PlayActivity;

public final class PlayToMainClickListener implements View.OnClickListener {

    public final PlayActivity activity;

    public PlayToMainClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
