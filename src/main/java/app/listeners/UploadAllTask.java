/*
 * Sends every template to TemplateUploader, category by category. For each name in
 * activity.categoryNames it lists the JSON templates, builds each path and calls uploadTemplate.
 * After each template it posts an UploadProgressUpdate with the item's index. A toast and
 * UploadDoneUpdate close the run.
 */
package app.listeners;

import android.widget.Button;
import android.widget.TextView;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.io.File;
import java.util.List;

import app.image.AppUtils;
import app.image.StringUtils;
import app.image.MediaFileUtils;
import app.image.TemplateUploader;

public final class UploadAllTask implements Runnable
{
    public final MainActivity activity;
    public final TextView statusText;
    public final Button actionButton;

    public UploadAllTask(final MainActivity activity, final TextView statusText, final Button actionButton)
    {
        this.activity = activity;
        this.statusText = statusText;
        this.actionButton = actionButton;
    }

    @Override
    public void run()
    {
        for (String categoryName : activity.categoryNames)
        {
            final List<ItemModel> itemList = MediaFileUtils.listJsonFilesInFolder(activity, categoryName);
            for (int j = 0; j < itemList.size(); j++)
            {
                String templateName = itemList.get(j).getJsonTemplate();
                // E.g. category "A" and template "B" give "A/B.json" where the separator is "/".
                String templatePath = StringUtils.appendAll(StringUtils.newBuilder(categoryName), File.separator, templateName, ".json");
                TemplateUploader.uploadTemplate(activity.getApplicationContext(), templatePath);
                // Progress is posted after each uploadTemplate call returns, once per template
                // rather than once per category as in GenerateAllTask.
                activity.runOnUiThread(new UploadProgressUpdate(this, categoryName, itemList, j));
            }
        }
        
        AppUtils.showToastUI(activity, "上传完成！");
        activity.runOnUiThread(new UploadDoneUpdate(this));
    }
}
