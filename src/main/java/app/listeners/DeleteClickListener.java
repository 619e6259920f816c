/*
 * Delete action from a template row: passes the tapped ItemModel straight to
 * activity.deleteTemplate and keeps no state beyond the activity.
 */
package app.listeners;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import rows.DeleteCallback;

public final class DeleteClickListener implements DeleteCallback
{
    public final MainActivity activity;

    public DeleteClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(ItemModel item)
    {
        activity.deleteTemplate(item);
    }
}
