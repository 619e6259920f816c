/*
 * Regenerates the preview bitmap of every template, category by category. For each name in
 * activity.categoryNames it lists the category's JSON templates, calls generateTemplateBitmap on
 * each, then posts a GenerateProgressUpdate. At the end it shows a toast and posts
 * GenerateDoneUpdate. Progress and completion reach the views only through runOnUiThread.
 */
package app.listeners;

import android.widget.Button;
import android.widget.TextView;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

import app.image.AppUtils;
import app.image.MediaFileUtils;

public final class GenerateAllTask implements Runnable
{
    public final MainActivity activity;
    public final TextView statusText;
    public final Button actionButton;

    public GenerateAllTask(final MainActivity activity, final TextView statusText, final Button actionButton)
    {
        this.activity = activity;
        this.statusText = statusText;
        this.actionButton = actionButton;
    }

    @Override
    public void run()
    {
        try
        {
            for (String categoryName : activity.categoryNames)
            {
                final List<ItemModel> itemList = MediaFileUtils.listJsonFilesInFolder(activity, categoryName);
                for (ItemModel item : itemList)
                {
                    activity.generateTemplateBitmap(item);
                }
                // Progress is posted once per category, after all of its bitmaps, carrying that
                // category's list. An empty category still posts a count of zero.
                activity.runOnUiThread(new GenerateProgressUpdate(this, categoryName, itemList));
            }
            
            AppUtils.showToastUI(activity, "生成完成！");
            activity.runOnUiThread(new GenerateDoneUpdate(this));
        }
        catch (JSONException | ParseException e)
        {
            // A JSON or date error stops the remaining categories; the failure is shown, and the
            // done update still ends the progress text.
            AppUtils.showToastUI(activity, "生成失败！");
            activity.runOnUiThread(new GenerateDoneUpdate(this));
        }
    }
}
