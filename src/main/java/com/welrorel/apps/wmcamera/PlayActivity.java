/*
 * Video playback screen: it reads a path from the launching intent's video_path extra, starts
 * playing it in a VideoView, adds MediaController controls and wires the back button to a listener
 * that gets this activity.
 */
package com.welrorel.apps.wmcamera;

import app.listeners.PlayToMainClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

public class PlayActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_play);

        Intent playIntent = getIntent();
        String videoPath = playIntent.getStringExtra("video_path");
        VideoView videoView = findViewById(R.id.video_view);
        // getStringExtra returns null when the extra is absent, so whoever starts this screen must
        // put video_path in the intent.
        videoView.setVideoPath(videoPath);
        videoView.start();

        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);

        Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new PlayToMainClickListener(this));
    }
}
