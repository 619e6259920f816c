package app.image;

import android.content.Context;

import java.io.File;

/**
 * Uploads a file to the server.
 */
public final class HttpUploader {

    public static void uploadFile(Context context, File file, String url, ResultCallback callback) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
