/*
 * Handles the positive button of three confirmation dialogs, picked by the action code. Code 0
 * opens the system app-details settings page for this package, and 1 records the user's agreement
 * and moves from the start screen to the main screen. Any other code deletes the video open in the
 * player. The host is cast to the activity each case expects, and the delete case runs
 * synchronously on the thread that delivers the click.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.StartActivity;
import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

import app.image.AppUtils;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final AppCompatActivity activity;

    public ConfirmDialogListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppCompatActivity host = this.activity;
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) host;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI points the settings screen at this app's own details page.
                intent.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
                mainActivity.startActivity(intent);
                break;
            case 1:
                StartActivity startScreen = (StartActivity) host;
                // The flag is stored before MainActivity starts, so it is already in the in-memory
                // preferences when the start screen finishes.
                startScreen.preferences.edit().putBoolean("is_user_agreed", true).apply();
                startScreen.startActivity(new Intent(startScreen, MainActivity.class));
                startScreen.finish();
                dialogInterface.dismiss();
                // Both dialogs are dismissed here; finish() only schedules teardown, so this still
                // runs while the window exists.
                startScreen.agreementDialog.dismiss();
                break;
            default:
                VideoPlayerActivity playerActivity = (VideoPlayerActivity) host;
                ProgressDialog progressDialog = new ProgressDialog(playerActivity);
                progressDialog.setMessage("正在删除，请稍候...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The delete button stays disabled during the attempt and is re-enabled on every
                // exit path, whether the delete succeeds, fails or is refused.
                playerActivity.deleteButton.setEnabled(false);
                // Playback is paused before the file is removed.
                if (playerActivity.videoView.isPlaying()) {
                    playerActivity.videoView.pause();
                }
                // From Android 10 (Q) the video is addressed by content URI, below it by file
                // path; only the field the running version uses must be non-null, and a missing
                // one ends the click with an error toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (playerActivity.videoUri == null) {
                        AppUtils.showToast(playerActivity, "无法删除：视频路径无效！");
                        playerActivity.deleteButton.setEnabled(true);
                        progressDialog.dismiss();
                        return;
                    }
                } else if (playerActivity.videoPath == null) {
                    AppUtils.showToast(playerActivity, "无法删除：视频路径无效！");
                    playerActivity.deleteButton.setEnabled(true);
                    progressDialog.dismiss();
                    return;
                }
                // The same version test picks the matching deleteVideoFile overload.
                boolean deleted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? VideoPlayerActivity.deleteVideoFile(playerActivity, playerActivity.videoUri) : VideoPlayerActivity.deleteVideoFile(playerActivity, playerActivity.videoPath) ;
                if (deleted) {
                    AppUtils.showToast(playerActivity, "删除成功！");
                    playerActivity.videoView.stopPlayback();
                    // On success the player stops and closes, since its video no longer exists.
                    playerActivity.finish();
                } else {
                    AppUtils.showToast(playerActivity, "删除失败！");
                }
                // These run even after finish() so the progress dialog never stays up.
                playerActivity.deleteButton.setEnabled(true);
                progressDialog.dismiss();
                break;
        }

    }
}
