package app.image;

/**
 * One step of a template upload.
 */
public final class UploadTask implements Runnable {

    @Override
    public void run() {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
