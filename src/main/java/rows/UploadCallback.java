/*
 * Each outcome is wrapped in a PayloadExtraTaskRunnable with a task type and posted to a Handler
 * on the main looper. Success uses type 8 with the reply text; failure uses type 9 with the
 * exception.
 */
package rows;

import android.os.Handler;
import android.os.Looper;

import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

import app.image.ResultCallback;
import app.listeners.PayloadExtraTaskRunnable;

/**
 * Tells the user how the upload of the selected template ended. The reply arrives on a network
 * thread; the toast is shown on the UI thread.
 */
public final class UploadCallback implements ResultCallback {
    public final ModelListAdapter adapter;

    public UploadCallback(ModelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String result) {
        // A fresh Handler per reply is enough, since posting needs only the main looper.
        new Handler(Looper.getMainLooper()).post(new PayloadExtraTaskRunnable(8, this, result));
    }

    @Override
    public void onFailure(Exception e) {
        // Any task type PayloadExtraTaskRunnable has no case for reports the failure.
        new Handler(Looper.getMainLooper()).post(new PayloadExtraTaskRunnable(9, this, e));
    }
}
