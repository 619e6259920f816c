/*
 * Upload job. run() picks a ProgressListener by kind, wraps it in an UploadHandler, and passes the
 * file, url and handler to HttpUploader. Kind 0 chains into another UploadTask through
 * ChainedUploadListener; any other kind uses NextStepListener with the plain callback. Both
 * listeners also get the LogUploadListener given to the constructor.
 */
package app.image;

import android.content.Context;

import java.io.File;

/**
 * A Runnable that uploads file to url and reports the result through a listener chosen by
 * kind.
 */
public final class FileUploadTask implements Runnable {
    public final int kind;
    public final Context context;
    public final File file;
    public final String url;
    public final Runnable callback;
    public final ProgressListener listener;

    /**
     * listener must be a LogUploadListener. When kind is 0, callback must be an UploadTask, or
     * run() throws ClassCastException.
     */
    public FileUploadTask(Context context, File file, String url, final Runnable callback, final LogUploadListener listener, int kind) {
        this.kind = kind;

        this.context = context;
        this.file = file;
        this.url = url;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ProgressListener listener;
        // Kind 0 runs callback after a successful upload. Every other kind goes through
        // NextStepListener.
        switch (kind) {
            case 0:
                // The casts happen here when the task runs, not in the constructor, so a wrong
                // callback type fails only when run() is called.
                listener =new ChainedUploadListener((UploadTask) callback, (LogUploadListener) this.listener);
                break;
            default:
                listener = new NextStepListener(callback,(LogUploadListener) this.listener);
                break;
        }

        UploadHandler handler = new UploadHandler(listener);
        HttpUploader.uploadFile(context,file , url, handler);
    }
}
