/*
 * Each call builds a fresh FileTask from file, url and callback and calls its run method directly,
 * so no task is shared between uploads.
 */
package app.image;

import android.content.Context;

import java.io.File;

import app.listeners.FileTask;

/**
 * Uploads a file to the server as the "file" part of a multipart form. The call returns at once;
 * the outcome reaches the callback on OkHttp's thread.
 */
public final class HttpUploader {

    public static void uploadFile(Context context, File file, String url, ResultCallback callback) {
        new FileTask(file, url, callback).run();
    }
}
