/*
 * Reacts to the recorder's muxer events. State 1 is logged as the start of recording and installs
 * a MainActivityListener on activity.recordHelper if none is set. State 2 reads one frame of the
 * file at activity.videoPath and shows it on viewMediaButton. Other states are ignored, and
 * onMediaInfoListener only logs the time it gets.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.welrorel.apps.wmcamera.MainActivity;

import java.io.IOException;

import app.callback.MediaMuxerListener;

public final class VideoCaptureListener implements MediaMuxerListener
{
    public final MainActivity activity;

    public VideoCaptureListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMediaInfoListener(int time)
    {
        Log.d("MainActivity", "视频录制时长 --- " + time);
    }

    @Override
    public void onMediaMuxerChangeListener(int state)
    {
        if (state == 1)
        {
            Log.d("MainActivity", "onMediaMuxerChangeListener --- 视频录制开始了");
            // The null check keeps an already set capture listener, so repeated start events
            // install it only once.
            if (activity.recordHelper.getCaptureListener() == null)
            {
                activity.recordHelper.setCaptureListener(new MainActivityListener(activity));
            }
        }
        else if (state == 2)
        {
            final String videoPath = activity.videoPath;

            Bitmap videoThumbnail = null;

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            try
            {
                // From Android 10 (API 29) on, the video is opened through a content URI and a
                // read-only descriptor. Older versions hand the path straight to the retriever.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    // 获取视频的Content URI
                    Uri contentUri = MainActivity.getVideoContentUri(activity, videoPath);
                    if (contentUri == null)
                    {
                        Log.e("VideoThumbnail", "Unable to obtain Content URI for video");
                        // Returning here still runs the finally block, so the retriever is
                        // released, and the button keeps its previous image.
                        return;
                    }

                    try (ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(contentUri, "r"))
                    {
                        if (pfd != null)
                        {
                            // setDataSource has read what it needs by the time it returns, so
                            // closing the descriptor at the end of this block leaves the retriever
                            // usable.
                            retriever.setDataSource(pfd.getFileDescriptor());
                        }
                        else
                        {
                            Log.e("VideoThumbnail", "Failed to get file descriptor");
                            return;
                        }
                    }
                }
                else
                {
                    // 直接设置文件路径
                    retriever.setDataSource(videoPath);
                }

                // With no time given, getFrameAtTime picks a representative frame. It can return
                // null, which also leaves the button unchanged.
                videoThumbnail = retriever.getFrameAtTime();
            }
            catch (Exception e)
            {
                Log.e("VideoThumbnail", "Error getting video thumbnail", e);
            }
            finally
            {
                try
                {
                    retriever.release();
                }
                catch (IOException e)
                {
                    Log.e("VideoThumbnail", "Error releasing retriever", e);
                }
            }

            if (videoThumbnail != null)
            {
                activity.viewMediaButton.setImageBitmap(videoThumbnail);
            }
        }
    }
}
