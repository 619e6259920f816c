/*
 * Sends the template JSON as the final step of a chain. TemplateUploader either runs it directly
 * or passes it as the step to run after the title image upload.
 */
package app.image;

import android.content.Context;

import java.io.File;

/**
 * One step of a template upload: sends the template's JSON file, the last step, and reports the
 * outcome to the listener.
 */
public final class UploadTask implements Runnable {
    public final Context context;
    public final File file;
    public final String url;
    public final LogUploadListener listener;

    public UploadTask(Context context, File file, String url, LogUploadListener listener) {
        this.context = context;
        this.file = file;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Passing null as the next step means nothing follows this upload.
        new FileUploadTask(context, file, url, null, listener, 1).run();
    }
}
