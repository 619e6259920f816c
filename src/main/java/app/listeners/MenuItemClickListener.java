/*
 * Template choice in a menu's list: saves the menu name and template name under the keys
 * EditClickListener and WatermarkClickListener read. It also sets AppConstants.reset_watermark,
 * the flag OrientationRotateTask also sets.
 */
package app.listeners;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import app.image.AppConstants;
import rows.ItemClickCallback;

public final class MenuItemClickListener implements ItemClickCallback
{
    public final MainActivity activity;
    public final String menuName;

    public MenuItemClickListener(final MainActivity activity, final String menuName)
    {
        this.activity = activity;
        this.menuName = menuName;
    }

    @Override
    public void onItemClick(ItemModel item)
    {
        activity.prefsEditor.putString("menu_name", menuName).apply();
        activity.prefsEditor.putString("watermark_json_file_name", item.getJsonTemplate()).apply();
        AppConstants.reset_watermark = true;
    }
}
