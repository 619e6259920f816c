/*
 * Receives how an upload ended: the reply text, or the exception.
 */
package app.image;

/**
 * Told how an upload ended: the server's reply, or the failure.
 */
public interface ProgressListener {

    void onSuccess(String result);

    void onFailure(Exception e);
}
