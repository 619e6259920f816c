package app.listeners;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import rows.RenameCallback;

public final class RenameClickListener implements RenameCallback
{
    public final MainActivity activity;

    public RenameClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRenameClick(String newName, ItemModel item)
    {
        activity.renameTemplate(newName, item);
        // indexOf relies on ItemModel equality; -1 means no row is refreshed.
        final int position = activity.templateList.indexOf(item);
        if (position == -1)
        {
            return;
        }
        // Read again from the files: a row's model keeps the file name it was listed with.
        activity.showWatermarkList();
    }
}
