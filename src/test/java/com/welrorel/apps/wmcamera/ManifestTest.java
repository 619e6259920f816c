/*
 * Checks that the two FileProvider authorities map media files to content uris: videos in the
 * external files dir under external_files, photos in the internal files dir under files.
 * getUriForFile throws IllegalArgumentException when no configured path covers a file, so a
 * missing path entry fails the test before the assertions.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void bothFileProvidersShareMediaFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getExternalFilesDir(null), "VID_1.mp4");
        File photo = new File(context.getFilesDir(), "IMG_1.png");

        Uri videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".videofileprovider", video);
        Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);

        assertEquals("content://com.welrorel.apps.wmcamera.videofileprovider/external_files/VID_1.mp4", videoUri.toString());
        assertEquals("content://com.welrorel.apps.wmcamera.fileprovider/files/IMG_1.png", photoUri.toString());
    }
}
