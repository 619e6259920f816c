/*
 * Receives one HTTP upload's result; UploadHandler passes it on to a ProgressListener.
 */
package app.image;

/**
 * Gets the outcome of an HTTP upload: the server's reply, or the failure.
 */
public interface ResultCallback {

    void onSuccess(String result);

    void onFailure(Exception e);
}
