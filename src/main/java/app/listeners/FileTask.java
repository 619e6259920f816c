/*
 * Background job whose behaviour is chosen by the constructor used. Mode 0 deletes a template file
 * and posts the result to the UI thread as a DeleteTemplateTask, or posts TaskRunnable code 4 if a
 * SecurityException blocks the delete. Mode 1 uploads the file as a multipart form to a URL. The
 * reply goes to a ResponseCallback that wraps the caller's ResultCallback.
 */
package app.listeners;

import app.image.ResponseCallback;
import app.image.ResultCallback;
import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class FileTask implements Runnable {
    /**
     * In mode 0 this holds the MainActivity and in mode 1 the URL string. Field payload is
     * likewise an ItemModel or a ResultCallback. run casts both according to mode.
     */
    public final Object activityOrUrl;
    public final File file;
    public final Object payload;
    public final int mode;

    public FileTask(MainActivity activity, ItemModel model, File file) {
        this.mode = 0;
        this.activityOrUrl = activity;
        this.file = file;
        this.payload = model;
    }

    public FileTask(File file, String url, ResultCallback payload) {
        this.mode = 1;
        this.file = file;
        this.activityOrUrl = url;
        this.payload = payload;
    }
    @Override
    public final void run() {
        Object payload = this.payload;
        Object activityOrUrl = this.activityOrUrl;
        File file = this.file;
        switch (this.mode) {
            case 0:
                ItemModel model = (ItemModel) payload;
                MainActivity activity = (MainActivity) activityOrUrl;
                try {
                    // delete returns false instead of throwing when the file can't be removed.
                    // That false reaches DeleteTemplateTask and produces the failure toast.
                    boolean fileDeleted = file.delete();
                    activity.runOnUiThread(new DeleteTemplateTask(activity, fileDeleted, model));
                } catch (SecurityException e) {
                    activity.runOnUiThread(new TaskRunnable(activity, 4));
                }
                break;
            // Any mode other than 0 uploads. Here activityOrUrl holds the URL string and payload holds
            // the ResultCallback.
            default:
                OkHttpClient client = new OkHttpClient();

                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(file, MediaType.parse("application/octet-stream")))
                        .build();
                // enqueue sends the request on OkHttp's own threads. run returns at once, and the
                // result arrives later through the ResponseCallback.
                client.newCall(new Request.Builder().url((String) activityOrUrl).post(requestBody).build()).enqueue(new ResponseCallback((ResultCallback) payload));

                return;
        }
    }
}
