/*
 * Bridges ResultCallback to ProgressListener, passing the reply or the exception on unchanged, so
 * a ResponseCallback can feed a NextStepListener.
 */
package app.image;

/**
 * Hands an upload's outcome to a progress listener.
 */
public final class UploadHandler implements ResultCallback {
    public final ProgressListener listener;

    public UploadHandler(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(Exception e) {
        listener.onFailure(e);
    }
}
