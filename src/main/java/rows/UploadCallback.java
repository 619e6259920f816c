package rows;

import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

import app.image.ResultCallback;

/**
 * Tells the user how the upload of the selected template ended.
 */
public final class UploadCallback implements ResultCallback {
    public final ModelListAdapter adapter;

    public UploadCallback(ModelListAdapter adapter) {
        this.adapter = adapter;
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
