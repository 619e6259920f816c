/*
 * Forwards an upload's outcome: a failure always goes to the listener, while a success either
 * starts the next step or, when none is set, goes to the listener.
 */
package app.image;

/**
 * Runs the next step after an upload, or reports the failure. With no next step the success is
 * reported.
 */
public final class NextStepListener implements ProgressListener {
    public final Runnable next;
    public final ProgressListener listener;

    public NextStepListener(Runnable next, LogUploadListener failureListener) {
        this.next = next;
        this.listener = failureListener;
    }

    @Override
    public void onSuccess(String result) {
        // With a next step the result string is dropped, so the listener hears success only from
        // the last step.
        if (next != null) {
            next.run();
        } else {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Exception e) {
        listener.onFailure(e);
    }
}
