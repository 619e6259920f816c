/*
 * About screen: it shows the version name from the package manager after the prefix 版本, or nothing
 * if the lookup fails, and the back button closes it.
 */
package com.welrorel.apps.wmcamera.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrorel.apps.wmcamera.R;

/**
 * The app's name (in its layout) and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView version = findViewById(R.id.tvVersion);
        try {
            // versionName comes from the installed package, so it follows the build rather than
            // any string in code.
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> finish());
    }
}
