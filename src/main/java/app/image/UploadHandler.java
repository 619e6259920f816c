package app.image;

/**
 * Hands an upload's outcome to a progress listener.
 */
public final class UploadHandler implements ResultCallback {

    public UploadHandler(ProgressListener listener) {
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
