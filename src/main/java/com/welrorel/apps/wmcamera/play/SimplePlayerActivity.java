/*
 * Plays one local video file full screen with a standard MediaController, taking its path from the
 * "video_path" extra and serving it through a FileProvider content URI. The back and share buttons
 * hand control to PlayerButtonListener, and onDestroy releases the player.
 */
package com.welrorel.apps.wmcamera.play;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.welrorel.apps.wmcamera.R;

import java.io.File;

import video.PlayerButtonListener;
import video.PlaybackCompletionListener;
import video.PlaybackPreparedListener;

public class SimplePlayerActivity extends AppCompatActivity {
    public static final int defaultVisibility = 0;
    public VideoView videoView;
    public MediaController mediaController;
    public File videoFile;
    public String videoPath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal must be requested before setContentView, because Android throws if it is
        // requested later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_simple_player);
        // This extra is required, since a null path makes the File constructor below throw
        // NullPointerException.
        videoPath = getIntent().getStringExtra("video_path");

        videoView = findViewById(R.id.video_view);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // The controller and the view are linked both ways so that the controller's buttons drive
        // this VideoView.
        mediaController.setMediaPlayer(videoView);
        videoFile = new File(videoPath);

        // The authority must match a provider declared for this package, and the file must lie
        // under one of that provider's configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri videoUri = FileProvider.getUriForFile(
                this,
                getPackageName() + ".videofileprovider",
                videoFile
        );
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new PlayerButtonListener(this, 0));
        ImageButton btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new PlayerButtonListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaching the controller, suspending and stopping playback, and then clearing the fields
        // lets the player's resources and these objects go with the finished activity.
        if (videoView != null)
            videoView.setMediaController(null);

        if (videoView != null) {
            videoView.suspend();
            videoView.stopPlayback();
            videoView = null;
        }

        if (mediaController != null)
            mediaController = null;

        if (videoFile != null)
            videoFile = null;
    }
}
