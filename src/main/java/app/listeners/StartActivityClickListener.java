/*
 * Handles the agreement dialog buttons on the start screen. Code 0 stores is_user_agreed, closes
 * the dialog, opens MainActivity and finishes the start screen. Any other code shows an exit
 * confirmation prompt.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.StartActivity;

public final class StartActivityClickListener implements View.OnClickListener {
    public final int action;
    public final StartActivity activity;

    public StartActivityClickListener(StartActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StartActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.preferences.edit().putBoolean("is_user_agreed", true).apply();
                activity.agreementDialog.dismiss();
                activity.startActivity(new Intent(activity, MainActivity.class));
                // finish removes the start screen, so going back from MainActivity does not return
                // to it.
                activity.finish();
                return;
            default:
                // The exit prompt is a new dialog shown over the agreement dialog, which is not
                // dismissed here.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.exit_app);
                builder.setPositiveButton(R.string.agree_button, new ConfirmDialogListener(activity, 1));
                builder.setNegativeButton(R.string.disagree_button, new DismissOrCancelListener(1));
                builder.show();
                return;
        }
    }
}
