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
                MainActivity activity1 = (MainActivity) host;
                // Opens this app's system settings page, where the user can change permissions by
                // hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity1.getPackageName(), null));
                activity1.startActivity(intent);
                break;
            case 1:
                StartActivity activity2 = (StartActivity) host;
                // Consent is stored before MainActivity starts. apply writes in the background,
                // but later reads in this process already see the value.
                activity2.preferences.edit().putBoolean("is_user_agreed", true).apply();
                activity2.startActivity(new Intent(activity2, MainActivity.class));
                activity2.finish();
                dialogInterface.dismiss();
                // Both the dialog that was clicked and the agreement dialog are dismissed, so
                // neither outlives the finished activity.
                activity2.agreementDialog.dismiss();
                break;
            default:
                VideoPlayerActivity activity3 = (VideoPlayerActivity) host;
                ProgressDialog progressDialog = new ProgressDialog(activity3);
                progressDialog.setMessage("正在删除，请稍候...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                activity3.deleteButton.setEnabled(false);
                if (activity3.videoView.isPlaying()) {
                    activity3.videoView.pause();
                }
                // API 29 and above delete through the content Uri; older versions delete through
                // the file path. Only the one that will be used is checked for null.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (activity3.videoUri == null) {
                        AppUtils.showToast(activity3, "无法删除：视频路径无效！");
                        // Each early return re-enables the button and closes the progress dialog,
                        // so the screen is not left blocked.
                        activity3.deleteButton.setEnabled(true);
                        progressDialog.dismiss();
                        return;
                    }
                } else if (activity3.videoPath == null) {
                    AppUtils.showToast(activity3, "无法删除：视频路径无效！");
                    activity3.deleteButton.setEnabled(true);
                    progressDialog.dismiss();
                    return;
                }
                boolean deleted = Build.VERSION.SDK_INT >= 29 ? VideoPlayerActivity.deleteVideoFile(activity3, activity3.videoUri) : VideoPlayerActivity.deleteVideoFile(activity3, activity3.videoPath) ;
                if (deleted) {
                    AppUtils.showToast(activity3, "删除成功！");
                    // Playback is stopped only after a successful delete, before the activity
                    // closes. On failure the paused video remains.
                    activity3.videoView.stopPlayback();
                    activity3.finish();
                } else {
                    AppUtils.showToast(activity3, "删除失败！");
                }
                activity3.deleteButton.setEnabled(true);
                progressDialog.dismiss();
                break;
        }

    }
}
