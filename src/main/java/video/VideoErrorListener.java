/*
 * Shows one fixed toast through AppUtils for every error, whatever the what and extra codes are.
 */
package video;

import android.media.MediaPlayer;

import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;

import app.image.AppUtils;

/**
 * A video that cannot be played is reported with a toast instead of the system's dialog. The
 * screen stays, so the file can still be deleted or shared.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoPlayerActivity activity;

    public VideoErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppUtils.showToast(activity, "无法播放该视频");
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // the completion listener is not called.
        return true;
    }
}
