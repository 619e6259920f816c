/*
 * Adapts ProgressListener for a chained upload: success ignores its string and runs the given
 * task, while failure wraps the exception under a fixed message for the log listener.
 */
package app.image;

public final class ChainedUploadListener implements ProgressListener {
    public final Runnable successAction;
    public final ProgressListener failureListener;

    public ChainedUploadListener(UploadTask successAction, LogUploadListener failureListener) {
        this.successAction = successAction;
        this.failureListener = failureListener;
    }

    @Override
    public void onFailure(Exception e) {
        failureListener.onFailure(new Exception("标题图上传失败", e));
    }

    @Override
    public void onSuccess(String v) {
        successAction.run();
    }
}
