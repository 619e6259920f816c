/*
 * Looks up the file path of a video's mini-kind thumbnail in MediaStore. The video id is taken
 * from the last path segment of the given content Uri.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailQuery implements ThumbnailSource {

    public final ContentResolver contentResolver;
    public static final String[] projection = { MediaStore.Video.Thumbnails.DATA };

    public VideoThumbnailQuery(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public Cursor query(Uri mediaUri) {
        // Query for video thumbnails in the THUMBNAILS directory
        String[] selectionArgs = new String[] { mediaUri.getLastPathSegment() };
        return contentResolver.query(
            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, // Video thumbnails
            projection, // Projection
            MediaStore.Video.Thumbnails.KIND + " = " + MediaStore.Video.Thumbnails.MINI_KIND + " AND " +
                    MediaStore.Video.Thumbnails.VIDEO_ID + " = ?", // Selection
            selectionArgs, // Selection args
            null // Sort order
        );
    }
}
