/*
 * Handles the results of the logo and title-image pickers. On a successful pick it builds
 * "category/file" from the returned extras and passes that path, the format and the request code
 * to the edit adapter. It then reloads the editor's rows for activity.currentMenuName and the
 * template item given at construction. Any other request code changes nothing.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import org.json.JSONException;

import java.text.ParseException;

import app.image.AppConstants;
import app.image.StringUtils;

public final class ActivityResultListener implements app.edit.ui.ActivityResultListener
{
    public final MainActivity activity;
    public final ItemModel item;

    public ActivityResultListener(final MainActivity activity, final ItemModel item)
    {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws JSONException, ParseException
    {
        if (requestCode == AppConstants.REQUEST_CODE_SELECT_LOGO)
        {
            // Extras are read only on RESULT_OK; a cancelled picker returns and leaves the rows as
            // they were.
            if (resultCode == Activity.RESULT_OK)
            {
                final String categoryName = data.getStringExtra("category_name");
                final String fileName = data.getStringExtra("file_name");
                final String format = data.getStringExtra("format");
                // E.g. category "logos" and file "a.png" give "logos/a.png". The two branches
                // differ only in the request code passed on here.
                activity.editItemAdapter.updateItem(StringUtils.concat(categoryName, "/", fileName), format, AppConstants.REQUEST_CODE_SELECT_LOGO);
                
                try
                {
                    // Rows are reloaded only after updateItem has taken the new path. Any
                    // exception from the reload, checked or not, is rethrown wrapped in a
                    // RuntimeException, while updateItem's errors leave through the throws clause.
                    activity.loadEditItems(activity.currentMenuName, item);
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
        else if (requestCode == AppConstants.REQUEST_CODE_SELECT_TITLE_IMAGE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                final String categoryName = data.getStringExtra("category_name");
                final String fileName = data.getStringExtra("file_name");
                final String format = data.getStringExtra("format");
                // Same steps as the logo branch, with the title-image request code.
                activity.editItemAdapter.updateItem(StringUtils.concat(categoryName, "/", fileName), format, AppConstants.REQUEST_CODE_SELECT_TITLE_IMAGE);
                
                try
                {
                    activity.loadEditItems(activity.currentMenuName, item);
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
