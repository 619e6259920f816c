/*
 * Maps the action code fixed at construction to one player control. It works on
 * VideoPlayerActivity's public fields: videoUri or videoPath, controlsLayout, videoView and
 * playButtonContainer. Share goes through VideoShare, delete only opens a confirmation dialog, and
 * any code outside 0 to 3 falls to play.
 */
package video;

import android.app.AlertDialog;
import android.view.View;

import androidx.core.content.FileProvider;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

import java.io.File;

import app.listeners.ConfirmDialogListener;

/**
 * The player's controls: 0 share, 1 delete, 2 tap on the video, 3 back, 4 play.
 */
public final class VideoActionListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;
    public final int action;

    public VideoActionListener(VideoPlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // From Android 10 the player already holds the content URI; below it only the path.
                VideoShare.send(activity, activity.videoUri != null ? activity.videoUri
                        : FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                                new File(activity.videoPath)));
                break;
            // The cancel button has no listener, so it only dismisses the dialog and the video
            // stays.
            case 1:
                // The file is deleted only from the positive button, by ConfirmDialogListener's
                // player branch.
                new AlertDialog.Builder(activity)
                        .setTitle("确认删除")
                        .setMessage("确定要删除这个视频吗？")
                        .setPositiveButton("删除", new ConfirmDialogListener(activity, 2))
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case 2:
                // Flips only between VISIBLE and GONE. A layout left INVISIBLE by other code
                // counts as not visible and becomes VISIBLE.
                activity.controlsLayout.setVisibility(
                        activity.controlsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 3:
                activity.finish();
                break;
            default:
                // Starting also hides the centre button, as VideoPreparedListener does;
                // VideoCompletionListener shows it again at the end.
                activity.videoView.start();
                activity.playButtonContainer.setVisibility(View.GONE);
                break;
        }
    }
}
