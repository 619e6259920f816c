/*
 * Looks up the file path of an image's mini-kind thumbnail in MediaStore. The image id is taken
 * from the last path segment of the given content Uri.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ImageThumbnailQuery implements ThumbnailSource {

    public final ContentResolver contentResolver;
    public static final String[] projection = { MediaStore.Images.Thumbnails.DATA };

    public ImageThumbnailQuery(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public Cursor query(Uri mediaUri) {
        // Query for image thumbnails in the THUMBNAILS directory
        String[] selectionArgs = new String[] { mediaUri.getLastPathSegment() };
        return contentResolver.query(
            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, // Image thumbnails
            projection, // Projection
            MediaStore.Images.Thumbnails.KIND + " = " + MediaStore.Images.Thumbnails.MINI_KIND + " AND " +
                    MediaStore.Images.Thumbnails.IMAGE_ID + " = ?", // Selection
            selectionArgs, // Selection args
            null // Sort order
        );
    }
}
