/*
 * Logs one fixed info line under tag TemplateUpload for failure or success, ignoring the exception
 * and value.
 */
package app.image;

import android.util.Log;

public final class LogUploadListener implements ProgressListener {
    @Override
    public void onFailure(Exception e) {
        Log.i("TemplateUpload","文件上传失败！");
    }

    @Override
    public void onSuccess(String v) {
        Log.i("TemplateUpload","所有文件上传成功！");
    }
}
