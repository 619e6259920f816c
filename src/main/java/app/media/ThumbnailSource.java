/*
 * Lets image and video thumbnail lookups be called the same way, from a media Uri.
 */
package app.media;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailSource {

    Cursor query(Uri mediaUri);
}
