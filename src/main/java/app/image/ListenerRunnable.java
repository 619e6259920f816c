package app.image;

/**
 * Runs the next step after an upload, or reports the failure.
 */
public final class ListenerRunnable implements ProgressListener {

    public ListenerRunnable(Runnable next, LogUploadListener failureListener) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }

    @Override
    public void onSuccess(String result) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }

    @Override
    public void onFailure(Exception e) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
