/*
 * Plays a single video with a custom VideoMediaController and offers share, delete, back and
 * centre-play actions through VideoActionListener codes. Before Android Q the source is the
 * "videoPath" file path. From Q on it is the intent's data URI or, failing that, the parsed path
 * string, and content URIs get a permission check before playback. The static helpers delete a
 * video by path or by URI, and the URI form falls back to resolving a file path through MediaStore
 * columns.
 */
package com.welrorel.apps.wmcamera.play;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrorel.apps.wmcamera.R;

import java.io.File;
import java.io.InputStream;

import video.VideoActionListener;
import video.VideoCompletionListener;
import video.VideoErrorListener;
import video.VideoMediaController;
import video.VideoPreparedListener;

public class VideoPlayerActivity extends AppCompatActivity {
    public static final int defaultVisibility = 0;
    public VideoView videoView;
    public VideoMediaController mediaController;
    public LinearLayout controlsLayout;
    public ImageButton centerPlayButton;
    public FrameLayout playButtonContainer;
    public String videoPath;
    public Uri videoUri;
    public ImageButton deleteButton;

    /**
     * Returns false for a null or empty path, for a file that does not exist, or for a delete that
     * fails, and logs each case.
     */
    public static boolean deleteVideoFile(Context context, String videoPath) {
        if (videoPath == null || videoPath.isEmpty()) {
            Log.e("deleteVideoFile", "视频路径为空");
            return false;
        }
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            Log.e("deleteVideoFile", "文件不存在: " + videoPath);
            return false;
        }
        boolean isDeleted = videoFile.delete();
        if (isDeleted) {
            Log.i("deleteVideoFile", "文件删除成功: " + videoPath);
            return true;
        } else {
            Log.e("deleteVideoFile", "文件删除失败: " + videoPath);
            return false;
        }
    }

    /**
     * Tries the content resolver first and falls back to resolving a filesystem path and deleting
     * that file only when no rows were deleted. Any exception, including a SecurityException from
     * the provider, is caught and reported as false.
     */
    public static boolean deleteVideoFile(Context context, Uri videoUri) {
        if (videoUri == null) return false;
        try {
            ContentResolver resolver = context.getContentResolver();
            int rowsDeleted = resolver.delete(videoUri, null, null);
            if (rowsDeleted > 0) {
                return true;
            } else {
                String filePath = getFilePathFromUri(context, videoUri);
                if (filePath != null) {
                    File file = new File(filePath);
                    return file.delete();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }

        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex);
                }
            }
            // The first cursor is closed before the variable is reused, and the finally block
            // closes whichever cursor is current, which also covers the early return above.
            if (cursor != null) {
                cursor.close();
            }

            // No data column: look the display name up in external storage
            projection = new String[] {MediaStore.MediaColumns.DISPLAY_NAME};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(0);
                if (displayName != null) {
                    File externalDir = Environment.getExternalStorageDirectory();
                    File file = new File(externalDir, displayName);
                    if (file.exists()) {
                        return file.getAbsolutePath();
                    }
                }
            }
            // This fallback is only the final segment of the URI, not a resolved path.
            return uri.getLastPathSegment();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_view);
        controlsLayout = findViewById(R.id.controls);
        controlsLayout.setVisibility(View.GONE);

        ImageButton shareButton = findViewById(R.id.btn_wx);
        // Every action uses the same listener class with its own code: 0 share, 1 delete, 2 a tap
        // on the video, 3 back, 4 centre play.
        shareButton.setOnClickListener(new VideoActionListener(this, 0));
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new VideoActionListener(this, 1));
        videoView.setOnClickListener(new VideoActionListener(this, 2));
        findViewById(R.id.btn_back).setOnClickListener(new VideoActionListener(this, 3));
        centerPlayButton = findViewById(R.id.btn_center_play);
        playButtonContainer = findViewById(R.id.play_button_container);
        centerPlayButton.setOnClickListener(new VideoActionListener(this, 4));

        videoPath = getIntent().getStringExtra("videoPath");
        // Below Q the player reads the file path directly. A missing path shows a toast and
        // finishes, and the return is needed because finish() does not end onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (videoPath == null) {
                Toast.makeText(this, "无效的视频路径", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            videoView.setVideoPath(videoPath);
        } else {
            // From Q on, an explicit data URI takes precedence, and the string extra is parsed as
            // a URI only when no data was passed.
            videoUri = getIntent().getData();
            if (videoUri == null) {
                videoUri = Uri.parse(videoPath);
            }

            // takePersistableUriPermission throws SecurityException unless the grant was offered
            // as persistable, so the failure is only logged and playback goes ahead on any
            // temporary grant.
            if (videoUri != null && "content".equals(videoUri.getScheme())) {
                try {
                    getContentResolver().takePersistableUriPermission(
                            videoUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (SecurityException e) {
                    Log.e("VideoPlayer", "Failed to grant URI permission: " + e.getMessage());
                }
            }

            if ("content".equals(videoUri.getScheme())) {
                if ("content".equals(videoUri.getScheme())) {
                    // Take a persistable grant unless the stream can already be opened
                    boolean permissionValid = false;
                    // Opening and closing a stream is the test, and a null stream or any exception
                    // leaves permissionValid false.
                    try {
                        InputStream is = getContentResolver().openInputStream(videoUri);
                        if (is != null) {
                            is.close();
                            Log.d("URIValidation", "Temporary permission is valid");
                            permissionValid = true;
                        }
                    } catch (Exception e) {
                        Log.e("URIValidation", "Temporary permission is invalid: " + e.getMessage());
                    }
                    if (!permissionValid) {
                        try {
                            getContentResolver().takePersistableUriPermission(
                                    videoUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            );
                            Log.d("URIValidation", "Persistable permission granted");
                        } catch (SecurityException ex) {
                            Log.e("URIValidation", "Failed to take persistable URI permission: " + ex.getMessage());
                        }
                    }
                }
            }
            videoView.setVideoURI(videoUri);
        }

        // Built after the source is set and anchored to the VideoView, so the controller positions
        // itself over the video.
        mediaController = new VideoMediaController(this, this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing here keeps the video from playing on while the activity is hidden.
        if (videoView.isPlaying())
            videoView.pause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // suspend releases the underlying media player once the activity is destroyed.
        videoView.suspend();
    }
}
